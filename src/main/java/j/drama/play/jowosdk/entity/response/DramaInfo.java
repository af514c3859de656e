package j.drama.play.jowosdk.entity.response;

/** A drama of the JOWO content service: what its list and detail responses carry. */
public class DramaInfo implements java.io.Serializable {
    private int vid;
    private String name = "";
    private String language = "";
    private String description = "";
    private String cover = "";
    private String coverHor = "";
    private int dramaCount;
    private int isDubbing;
    private int dramaNum;
    private java.util.List<TagInfo> tagInfos;
    private long createTime;
    private int rank;

    public int getVid() { return vid; }

    public void setVid(int vid) { this.vid = vid; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getLanguage() { return language; }

    public void setLanguage(String language) { this.language = language; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getCover() { return cover; }

    public void setCover(String cover) { this.cover = cover; }

    public String getCoverHor() { return coverHor; }

    public void setCoverHor(String coverHor) { this.coverHor = coverHor; }

    public int getDramaCount() { return dramaCount; }

    public void setDramaCount(int dramaCount) { this.dramaCount = dramaCount; }

    public int getIsDubbing() { return isDubbing; }

    public void setIsDubbing(int isDubbing) { this.isDubbing = isDubbing; }

    public int getDramaNum() { return dramaNum; }

    public void setDramaNum(int dramaNum) { this.dramaNum = dramaNum; }

    public java.util.List<TagInfo> getTagInfos() { return tagInfos; }

    public void setTagInfos(java.util.List<TagInfo> tagInfos) { this.tagInfos = tagInfos; }

    /** Its release time (ms). */
    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    /** Its rank score: the higher, the higher it ranks. */
    public int getRank() { return rank; }

    public void setRank(int rank) { this.rank = rank; }
}
