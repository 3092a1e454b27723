/*
 * Plain mutable track record: source, selection, download state, texts, raw resource id, URL and
 * local path.
 */
package com.welvitix.android.module.ve.pojo;

public class Music {
    public int source;
    public boolean isSelect;
    public int downloadState;
    public String title;
    public String desc;
    public int localRawId;
    public String url;
    public String localPath;
}
