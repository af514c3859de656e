package com.bytedance.sdk.ixdatra.internal.detail;

/** One page of the detail pager: an episode or a draw ad. */
public abstract class DrawItemData {
}
