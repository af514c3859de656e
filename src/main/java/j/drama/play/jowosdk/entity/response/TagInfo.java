package j.drama.play.jowosdk.entity.response;

/** A tag of the JOWO catalogue. */
public class TagInfo implements java.io.Serializable {
    private int tagId;
    private String language = "";
    private String tagName = "";
    private int typeId;

    public TagInfo() {}

    public TagInfo(int tagId, String language, String tagName, int typeId) {
        this.tagId = tagId;
        this.language = language;
        this.tagName = tagName;
        this.typeId = typeId;
    }

    public int getTagId() { return tagId; }

    public void setTagId(int tagId) { this.tagId = tagId; }

    public String getLanguage() { return language; }

    public void setLanguage(String language) { this.language = language; }

    public String getTagName() { return tagName; }

    public void setTagName(String tagName) { this.tagName = tagName; }

    public int getTypeId() { return typeId; }

    public void setTypeId(int typeId) { this.typeId = typeId; }
}
