package com.dratelor.www.entity;

/**
 * The local session record saved by AccountManager: token, login flag and the user's profile.
 */
public class User {

    private String token;
    private boolean login;
    private UserEntity userEntity;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    /**
     * The user's uid, or "" while no profile is loaded.
     */
    public String getId() {
        return userEntity == null ? "" : String.valueOf(userEntity.getFid());
    }
}
