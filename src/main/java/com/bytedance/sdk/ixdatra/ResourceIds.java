/*
 * Re-exposes the module's generated Android resource IDs through nested holder classes grouped
 * like R (drawable, id, layout, string), each field copied from the R entry of the same name when
 * its holder class is initialized. Because the fields are static but not final, they are not
 * compile-time constants, so code that reads them gets the value at run time rather than a number
 * inlined when that code was compiled.
 */
package com.bytedance.sdk.ixdatra;

public final class ResourceIds {
    /**
     * Private constructor: the class only groups the nested holders and is not instantiated.
     */
    private ResourceIds() {
    }

    /**
     * Each value is the R.drawable entry of the same name, read the first time this holder class
     * is used.
     */
    public static final class drawable {
        private drawable() {
        }
        public static int pssdk_draw_progress = R.drawable.pssdk_draw_progress;
        public static int pssdk_draw_thumb_normal = R.drawable.pssdk_draw_thumb_normal;
        public static int pssdk_icon_back = R.drawable.pssdk_icon_back;
        public static int pssdk_icon_play = R.drawable.pssdk_icon_play;
        public static int pssdk_icon_ixdatra = R.drawable.pssdk_icon_ixdatra;
        public static int pssdk_progress = R.drawable.pssdk_progress;
        public static int pssdk_progress_blue = R.drawable.pssdk_progress_blue;
        public static int pssdk_progress_drag = R.drawable.pssdk_progress_drag;
        public static int pssdk_progress_drag_blue = R.drawable.pssdk_progress_drag_blue;
        public static int pssdk_shape_error_btn = R.drawable.pssdk_shape_error_btn;
        public static int pssdk_thumb_dragged = R.drawable.pssdk_thumb_dragged;
        public static int pssdk_thumb_normal = R.drawable.pssdk_thumb_normal;
    }

    /**
     * View IDs taken from the R.id entries of the same names; this holder is initialized
     * independently of the others, so reading one group does not load the rest.
     */
    public static final class id {
        private id() {
        }
        public static int fl_custom_view = R.id.fl_custom_view;
        public static int pssdk_detail_bottom_container = R.id.pssdk_detail_bottom_container;
        public static int pssdk_detail_close = R.id.pssdk_detail_close;
        public static int pssdk_detail_page_title = R.id.pssdk_detail_page_title;
        public static int pssdk_error_btn = R.id.pssdk_error_btn;
        public static int pssdk_error_tip = R.id.pssdk_error_tip;
        public static int pssdk_error_view = R.id.pssdk_error_view;
        public static int pssdk_item_video_play = R.id.pssdk_item_video_play;
        public static int pssdk_load_view = R.id.pssdk_load_view;
        public static int pssdk_ixdatra_desc = R.id.pssdk_ixdatra_desc;
        public static int pssdk_ixdatra_title = R.id.pssdk_ixdatra_title;
        public static int pssdk_video_cover_item = R.id.pssdk_video_cover_item;
        public static int pssdk_video_progress_bar = R.id.pssdk_video_progress_bar;
        public static int pssdk_video_texture_view = R.id.pssdk_video_texture_view;
        public static int pssdk_vp2 = R.id.pssdk_vp2;
        public static int vp_container = R.id.vp_container;
    }

    /**
     * Layout IDs mirrored from R.layout under identical names.
     */
    public static final class layout {
        private layout() {
        }
        public static int pssdk_detail_fragment = R.layout.pssdk_detail_fragment;
        public static int pssdk_play_detail_item = R.layout.pssdk_play_detail_item;
        public static int pssdk_view_error = R.layout.pssdk_view_error;
    }

    /**
     * String IDs mirrored from R.string; each name must match an existing R.string field exactly
     * for this class to compile.
     */
    public static final class string {
        private string() {
        }
        public static int pssdk_click_retry = R.string.pssdk_click_retry;
        public static int pssdk_load_fail = R.string.pssdk_load_fail;
        public static int pssdk_play_page_bottom_hint = R.string.pssdk_play_page_bottom_hint;
        public static int pssdk_video_error = R.string.pssdk_video_error;
        public static int psssdk_detail_desc = R.string.psssdk_detail_desc;
        public static int psssdk_detail_title = R.string.psssdk_detail_title;
        public static int psssdk_process_state_end = R.string.psssdk_process_state_end;
        public static int psssdk_process_state_not_end = R.string.psssdk_process_state_not_end;
    }
}
