package j.drama.play.jowosdk.entity.response;

import java.util.List;

/** The blocks (shelves) of the catalogue. */
public class BlockInfoResponse {
    private final List<BlockInfo> list;

    public BlockInfoResponse(List<BlockInfo> list) { this.list = list; }

    public List<BlockInfo> getList() { return list; }
}
