/*
 * Web view activity that shows usage instructions fetched through HelpDetailsManager.
 * setContentOther creates the manager, calls requestUseInform and then doRequest, which calls
 * requestDetails. The result comes back to OnBack as what 800. Its content field is loaded as a
 * URL when newsType is "URL" and as HTML otherwise; any other what code marks loading as failed.
 */
package maccount.ui.activity.help;

import android.os.Bundle;

import maccount.net.manager.help.HelpDetailsManager;
import maccount.net.res.help.HelpDetailsRes;

import modulebase.ui.update.WebFlyParams;
import modulebase.ui.activity.MBaseWebFlyActivity;

/**
  * 使用说明
  * */
public class HelpUseInformActivity  extends MBaseWebFlyActivity {
    private HelpDetailsManager managerDetails;

    @Override
    public void OnBack(int what, Object object, String error, String code) {
        switch (what){
            case 800:
                HelpDetailsRes res=(HelpDetailsRes)object;
                if ("URL".equals(res.newsType)){
                    setLoadingUrl(res.content);
                }else{
                    setLoadingHtmlData(res.content);
                }
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        super.OnBack(what, object, error, code);
    }

    @Override
    protected void doRequest() {
        managerDetails.requestDetails();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentOther(WebFlyParams params) {
        setBarTvText(1,"使用说明");
        // doRequest depends on this field, so a call to it before setContentOther would run on a
        // null manager.
        managerDetails=new HelpDetailsManager(this);
        managerDetails.requestUseInform();
        doRequest();
    }
}
