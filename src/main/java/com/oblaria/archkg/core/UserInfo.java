/*
 * Holds a user's name, avatar, signature, join date and location as strings. The fields are
 * declared at the end of the class and each stays null until its setter is called.
 */
package com.oblaria.archkg.core;

public final class UserInfo {

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final String getJoinDate() {
        return joinDate;
    }

    public final void setJoinDate(String date) {
        this.joinDate = date;
    }

    public final String getLocation() {
        return location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    private String name;
    private String avatar;
    private String signature;
    private String joinDate;
    private String location;


}
