package j.drama.play.jowosdk.entity;

import j.drama.play.jowosdk.entity.response.DramaInfo;

/** A drama with the signed play information of one of its episodes. */
public class DramaPlay extends DramaInfo {
    private String fileId = "";
    private String playerSign = "";
    private long expireTime;
    private Long saveTime = 0L;

    public String getFileId() { return fileId; }

    public void setFileId(String fileId) { this.fileId = fileId; }

    public String getPlayerSign() { return playerSign; }

    public void setPlayerSign(String playerSign) { this.playerSign = playerSign; }

    public long getExpireTime() { return expireTime; }

    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }

    public Long getSaveTime() { return saveTime; }

    public void setSaveTime(Long saveTime) { this.saveTime = saveTime; }
}
