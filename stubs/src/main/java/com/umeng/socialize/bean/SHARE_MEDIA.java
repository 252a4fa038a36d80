// Stand-in for Umeng share's platforms (com.umeng.socialize): the one the app signs in and shares with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
