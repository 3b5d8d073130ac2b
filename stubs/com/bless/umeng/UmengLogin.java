package com.bless.umeng;

/** Stand-in for the maker's library com.bless.umeng: third-party sign-in callbacks and data. */
public final class UmengLogin {

    public interface OnLoginListener {

        void onSucceed(Platform platform, LoginData data);

        default void onError(Platform platform, Throwable t) {}
    }

    public static final class LoginData {

        private final String mId;
        private final String mName;

        LoginData(String id, String name) {
            mId = id;
            mName = name;
        }

        /** The user's open id on the platform. */
        public String getOId() {
            return mId;
        }

        public String getName() {
            return mName;
        }
    }

    private UmengLogin() {}
}
