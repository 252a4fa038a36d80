// Replacement for the short-drama SDK: a drama of the content catalogue, at one episode (index).
package com.bytedance.sdk.djx.model;

import com.google.gson.annotations.SerializedName;

public class DJXDrama {
    public long id;
    public String title;
    @SerializedName("cover_image")
    public String coverImage;
    /** 0 finished, 1 ongoing. */
    public int status;
    /** The number of episodes. */
    public int total;
    /** The episode, from 1; 0 when none is meant. */
    public int index;
    /** The category. */
    @SerializedName("category")
    public String type;
    public String desc;
    /** When the drama was last played (history), in milliseconds. */
    public long actionTime;

    /** A copy of this drama at the given episode. */
    public DJXDrama episode(int index) {
        DJXDrama copy = new DJXDrama();
        copy.id = id;
        copy.title = title;
        copy.coverImage = coverImage;
        copy.status = status;
        copy.total = total;
        copy.index = index;
        copy.type = type;
        copy.desc = desc;
        copy.actionTime = actionTime;
        return copy;
    }
}
