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
}
