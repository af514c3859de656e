package j.drama.play.jowosdk.entity.response;

import java.util.List;

/** The tags of the catalogue. */
public class TagListResponse {
    private final List<TagInfo> list;

    public TagListResponse(List<TagInfo> list) { this.list = list; }

    public List<TagInfo> getList() { return list; }
}
