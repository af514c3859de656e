package j.drama.play.jowosdk.entity;

import java.util.ArrayList;
import java.util.List;

/** One page of a JOWO list. */
public class PageResult<T> {
    private int totalCount;
    private boolean hasNext;
    private List<T> list = new ArrayList<>();

    public int getTotalCount() { return totalCount; }

    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }

    public boolean isHasNext() { return hasNext; }

    public void setHasNext(boolean hasNext) { this.hasNext = hasNext; }

    public List<T> getList() { return list; }

    public void setList(List<T> list) { this.list = list; }
}
