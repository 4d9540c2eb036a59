package com.netlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.g.task.TaskExecutor;
import com.netlib.http.setup.RequestListener;
import com.netlib.http.setup.RetrofitBuilder;
import com.netlib.http.task.BaseTask;

import java.util.HashMap;
import java.util.Map;

import modulebase.net.core.AppConfig;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.core.TaggedResultCallback;
import modulebase.net.res.MBaseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import stubserver.StubServer;
import testsupport.Server;

/** The network core: a request's answer reaches the listener on the main thread, under the task's own codes. */
@RunWith(RobolectricTestRunner.class)
public class NetCoreTest {

    /**
     * "./" posts to the base URL itself. The service name travels in the body.
     */
    interface Api {
        @POST("./")
        Call<MBaseResult> post(@Body Map<String, Object> req);
    }

    /**
     * Keeps the last call's arguments and the thread it came on.
     */
    static class Back implements RequestListener {
        Integer what;
        Object obj;
        String msg, other;
        Thread thread;

        @Override
        public void OnBack(int what, Object obj, String msg, String other) {
            this.what = what;
            this.obj = obj;
            this.msg = msg;
            this.other = other;
            this.thread = Thread.currentThread();
        }
    }

    private static Call<MBaseResult> call(String service) {
        Map<String, Object> req = new HashMap<>();
        req.put("service", service);
        req.put("key", "CONSULT_CUSTOM_SERVICE_PHONE");
        return new RetrofitBuilder().build(new AppConfig()).create(Api.class).post(req);
    }

    @Test
    public void taggedSubmitRunsOnThePoolAndAnswersOnMain() {
        StubServer server = Server.start();
        Back back = new Back();
        BaseTask task = new BaseTask(back) {
        };
        TaggedResultCallback<MBaseResult> callback = new TaggedResultCallback<MBaseResult>(task, call("smarthos.system.param.string")) {
            @Override
            public int getFailCode(int code) { // the success hook under one of its names, as FileUploader has it
                return super.getFailCode(800);
            }

            @Override
            public Object getResult(Response<MBaseResult> response) {
                return response.body();
            }
        };
        callback.setTag("tag1");
        synchronized (server.state) { // the server answers after this block: the task can't be done and dropped yet
            callback.submit("/sdcard/a.png");
            // While the request runs, its future is registered under the key passed to submit.
            assertNotNull(TaskExecutor.getInstance().getFuture("/sdcard/a.png"));
        }
        Server.await(() -> back.what != null);
        // 800 is the value the getFailCode override returns, not a server code.
        assertEquals(800, (int) back.what);
        // The tag set on the callback comes back as the listener's other.
        assertEquals("tag1", back.other);
        assertEquals("0", ((MBaseResult) back.obj).code);
        // The answer must come on the test's main thread, not on the pool thread.
        assertEquals(Thread.currentThread(), back.thread);
    }

    @Test
    public void serverAndNetworkFailuresGoThroughTheFailureHook() {
        StubServer server = Server.start();
        Back back = new Back();
        BaseTask task = new BaseTask(back) {
        };
        call("no.such.service").enqueue(new PlainResultCallback<MBaseResult>(task, null, "k") {
            @Override
            public int mapErrorCode(int code, String serverCode) {
                // Only server code 404 is remapped; every other code passes through.
                return "404".equals(serverCode) ? 777 : code;
            }
        });
        Server.await(() -> back.what != null);
        assertEquals(777, (int) back.what);
        // The failure message carries the unknown service's name.
        assertTrue(back.msg, back.msg.contains("no.such.service"));
        assertEquals("k", back.other);

        // With the server down the request itself fails, which takes the network failure path.
        server.stop();
        Back down = new Back();
        BaseTask task2 = new BaseTask(down) {
        };
        call("smarthos.system.param.string").enqueue(new PlainResultCallback<MBaseResult>(task2, null, "k2"));
        Server.await(() -> down.what != null);
        // Without an override, a network failure reports 301 and "网络请求失败".
        assertEquals(301, (int) down.what);
        assertEquals("网络请求失败", down.msg);
    }
}
