package modulebase.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import modulebase.R;
import modulebase.common.ActivityRouter;
import modulebase.common.AppInfo;
import modulebase.ui.update.WebFlyParams;
import modulebase.ui.view.web.WebViewFly;
import testsupport.Screens;

/** The web page (a URL, or a title with HTML) and the code page. */
@RunWith(RobolectricTestRunner.class)
public class WebAndCodePageTest {

    @Test
    public void webPageOpensUrlOrShowsHtml() {
        WebFlyParams url = new WebFlyParams();
        // Type 1 loads url with barTitle in the bar; type 2 below shows html with its own title.
        url.type = 1;
        url.url = "https://help.example/use";
        url.barTitle = "使用帮助";
        ActivityRouter.start(MBaseWebFlyActivity.class, url);
        MBaseWebFlyActivity page = Screens.next();
        assertEquals("使用帮助", ((TextView) page.findViewById(R.id.bar_title_tv)).getText().toString());
        WebViewFly web = (WebViewFly) page.findViewById(R.id.web_view);
        assertEquals("https://help.example/use", shadowOf(web).getLastLoadedUrl());

        WebFlyParams html = new WebFlyParams();
        html.type = 2;
        html.title = "平台公告";
        html.msg = "2024-03-05";
        html.html = "<p>系统维护通知</p>";
        ActivityRouter.start(MBaseWebFlyActivity.class, html);
        page = Screens.next();
        web = (WebViewFly) page.findViewById(R.id.web_view);
        String data = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Only the end is checked: the page puts its own markup before the given HTML.
        assertTrue(data, data.endsWith("<p>系统维护通知</p>"));
        assertEquals("平台公告", ((TextView) page.findViewById(R.id.web_title_tv)).getText().toString());
    }

    @Test
    public void codePageDrawsTheCodeOfItsArgument() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MBaseCodeActivity.class);
        intent.putExtra("arg0", "1234567890");
        MBaseCodeActivity page = Screens.open(intent);
        Bitmap code = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.code_iv)).getDrawable()).getBitmap();
        // Expected size from the screen: width plus 50 for the height, half that for the width;
        // with a 310 px screen, 360 tall and 180 wide.
        int width = AppInfo.getInstance().getScreenWidth() + 50;
        assertEquals("turned upright: as tall as the code is wide", width, code.getHeight());
        assertEquals(width / 2, code.getWidth());
        assertNotNull(((ImageView) page.findViewById(R.id.code_context_tv)).getDrawable());
        assertEquals(View.VISIBLE, page.findViewById(R.id.code_iv).getVisibility());
    }
}
