/*
 * Serializable settings for an update or web prompt: version, text, link, file name, titles, HTML
 * and a type code; forceUpdate starts false.
 */
package modulebase.ui.update;

import java.io.Serializable;

public class WebFlyParams implements Serializable {

    public String version;
    public String content;
    public String url;
    public boolean forceUpdate = false;
    public String title;
    public String fileName;
    public int type;
    /** 标题栏文字、正文上方的说明、网页内容（type 2、3） */
    public String barTitle;
    public String msg;
    public String html;
}
