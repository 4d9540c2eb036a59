package mmap.ui;

import android.os.Bundle;

import mmap.R;

import modulebase.net.core.AppConfig;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.view.web.WebViewFly;

public class MapWebActivity extends MBaseWebActivity {

    private String lang,lation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity_map_web);
        setBarBack();
        setBarColor();
        setTitle("查看导航");
        lation=getStringExtra("arg0");
        lang=getStringExtra("arg1");
        setWebView((WebViewFly) findViewById(R.id.web_view));
        // lation is appended directly after the base URL, so that URL must end ready for the
        // latitude value. arg0 is the latitude and arg1 the longitude.
        setLoadingUrl(AppConfig.getMapNavigationUrl()+lation+"&lng="+lang+"&hosName="+"示例机构");
    }
}
