/*
 * Plain data holder for one live room: the broadcaster's user id, name and avatar, the room and
 * webcast ids, the room name, the creator account id, a user type and a viewer count, each read
 * and written through a getter and setter that does no checking.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast.model;

public class LiveRoomInfo {
    private String userId;
    private String userName;
    private String roomId;
    private String webCastId;
    private String roomName;
    /**
     * Starts as "0" rather than null, so a room whose type was never set still returns a non-null
     * value; setUserType can still store any string, null included.
     */
    private String userType = "0";
    private String createAccountId;
    /**
     * Viewer count starts at zero; the setter takes any int, negatives included.
     */
    private int seeCastCount = 0;
    private String headPic;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getSeeCastCount() {
        return seeCastCount;
    }

    public void setSeeCastCount(int seeCastCount) {
        this.seeCastCount = seeCastCount;
    }

    public String getWebCastId() {
        return webCastId;
    }

    public void setWebCastId(String webCastId) {
        this.webCastId = webCastId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCreateAccountId() {
        return createAccountId;
    }

    public void setCreateAccountId(String createAccountId) {
        this.createAccountId = createAccountId;
    }
}
