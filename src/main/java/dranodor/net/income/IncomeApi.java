/*
 * Declares the three income calls, all posting to "./" with a header map. The income list and the
 * extract-record list take a paged MBasePageReq, and the cash-out request takes a plain MBaseReq
 * and returns a bare MBaseResult.
 */
package dranodor.net.income;

import java.util.Map;

import modulebase.net.req.MBasePageReq;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.income.IncomeExtractRes;
import dranodor.net.res.income.IncomeRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface IncomeApi {
    //获取收益列表
    @POST("./")
    Call<IncomeRes> fetchIncomes(@HeaderMap Map<String, String> headers, @Body MBasePageReq request);

    //提取收益
    @POST("./")
    Call<MBaseResult> requestCashout(@HeaderMap Map<String, String> headers, @Body MBaseReq request);

    //查询收益提取记录
    @POST("./")
    Call<MBaseResultObject<IncomeExtractRes>>  fetchExtracts(@HeaderMap Map<String, String> headers, @Body MBasePageReq request);
}
