/*
 * Keeps one shared instance that loads the doctor's patient groups and their members, then stores
 * them locally. send either answers from the local data (in cache mode once hasCache is set) or
 * runs a network request. A loading flag stops overlapping requests. On success, parse writes the
 * list to PatDetailsDbManager and PatGroupRepository before returning it. The error callbacks
 * clear loading, and the two-argument variant also tells both local stores that the refresh
 * failed.
 */
package mpat.net.patgroup;

import java.util.List;

import modulebase.common.LogUtil;
import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import mpat.localstore.PatDetailsDbManager;
import mpat.localstore.PatGroupRepository;
import mpat.net.patdetail.PatApi;
import mpat.net.req.pat.group.PatGroupListReq;
import mpat.net.res.pat.group.DocPatGroupVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 患者分组信息，全局单例管理
 */
public class PatGroupListManager extends BaseApiTask {

    /**
     * The request is created once with isGroupMember set, and is reused for every later load.
     */
    PatGroupListReq request;
    // 1: cache mode, 2: network mode
    private int mode;

    /**
     * Set once the group list has been loaded; in cache mode later sends
     * reuse the local data instead of requesting again.
     */
    private boolean hasCache;
    private static PatGroupListManager instance;

    /**
     * This is lazily created with a null client. There is no synchronization, so two threads
     * calling this at the same time could each build an instance.
     */
    public static PatGroupListManager getInstance() {
        if (instance == null) {
            instance = new PatGroupListManager(null);
        }
        return instance;
    }

    /**
     * Both mode setters return the static instance rather than this, so they are meant to be
     * chained from getInstance().
     */
    public PatGroupListManager useCacheMode() {
        mode = 1;
        return instance;
    }

    public PatGroupListManager useNetworkMode() {
        mode = 2;
        return instance;
    }


    public PatGroupListManager(com.netlib.http.setup.RequestListener client) {
        super(client);
    }

    private boolean loading;

    @Override
    public void send(String uuid) {
        // This applies only in cache mode (mode 1) with hasCache set. Listeners get
        // postUpdate(true) and no request is made. In network mode, or with the default mode 0,
        // this step is skipped.
        if (mode == 1 && hasCache) {
            PatGroupRepository.postUpdate(true);
            return;
        }
        // A send made while a load is still running is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        LogUtil.info("PatGroupListManager", "------获取组，患者数据-------");
        super.send(uuid);
    }

    @Override
    protected void execute(Retrofit retrofit, String baseUrl) {
        PatApi api = retrofit.create(PatApi.class);
        api.listPatGroups(buildSignedParams(), request).enqueue(
              new PlainResultCallback<MBaseResultObject<DocPatGroupVo>>(this, request) {
                  @Override
                  public Object parse(Response<MBaseResultObject<DocPatGroupVo>> response) {
                      // The list is saved to the patient database first and then to the group
                      // repository, so both local stores hold the same data the caller receives.
                      List<DocPatGroupVo> list = response.body().list;
                      //本地存储
                      PatDetailsDbManager.saveGroupedPats(list);
                      PatGroupRepository.saveGroupList(list);
                      return list;
                  }

                  @Override
                  public int errorCode(int responseCode) {
                      // This marks the cache as present and clears loading. After it, a cache-mode
                      // send returns early with postUpdate(true) instead of calling the network.
                      hasCache = true;
                      loading = false;
                      return 501;
                  }

                  @Override
                  public int errorCode(int responseCode, String result) {
                      // Both local stores are told the refresh failed. hasCache is not touched
                      // here, so a later cache-mode send still goes to the network unless it was
                      // already set.
                      PatGroupRepository.postUpdate(false);//患者失败
                      PatDetailsDbManager.refreshPats(false);//患者失败
                      loading = false;
                      return 502;
                  }

              }
        );
    }

    @Override
    protected void initRequest() {
        // The isGroupMember flag is only set when the request is first built, and later calls
        // reuse that same configured request.
        if (this.request == null) {
            this.request = new PatGroupListReq();
            this.request.isGroupMember = true;
        }
        setRequest(request);
    }


}
