package j.drama.play.jowosdk.entity.response;

/** An episode of a JOWO drama with its signed play information. */
public class Episodes implements java.io.Serializable {
    private int dramaNum;
    private int vid;
    private String playerSign = "";
    private long expireTime;
    private long saveTime;
    private String fileId = "";
    private String language = "";
    private DramaInfo dramaInfo;

    public int getDramaNum() { return dramaNum; }

    public void setDramaNum(int dramaNum) { this.dramaNum = dramaNum; }

    public int getVid() { return vid; }

    public void setVid(int vid) { this.vid = vid; }

    public String getPlayerSign() { return playerSign; }

    public void setPlayerSign(String playerSign) { this.playerSign = playerSign; }

    public long getExpireTime() { return expireTime; }

    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }

    public long getSaveTime() { return saveTime; }

    public void setSaveTime(long saveTime) { this.saveTime = saveTime; }

    public String getFileId() { return fileId; }

    public void setFileId(String fileId) { this.fileId = fileId; }

    public String getLanguage() { return language; }

    public void setLanguage(String language) { this.language = language; }

    public DramaInfo getDramaInfo() { return dramaInfo; }

    public void setDramaInfo(DramaInfo dramaInfo) { this.dramaInfo = dramaInfo; }
}
