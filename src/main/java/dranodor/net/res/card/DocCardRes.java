/*
 * Doctor card details sent as one JSON response. It holds the doctor, notices, and lists of
 * knowledge items, services, articles, albums and consultations, and each list comes with its own
 * count field.
 */
package dranodor.net.res.card;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import modulebase.net.res.user.Doc;

import dranodor.net.res.article.DocArticleRes;
import dranodor.net.res.consult1.ConsultsRes;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.net.res.know.DocKnowRes;
import dranodor.net.res.photos.MDocPhotosRes;

/**
 * 名片详情
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocCardRes {


    public Doc doc;

    public DocNoticeDetails userDocNotice;

    public List<DocKnowRes> snsKnowledgeList;

    /**
     * Counts arrive separately from the lists; nothing here keeps a count equal to its list's
     * size.
     */
    public int snsKnowledgeCount;

    public List<MDocServe> docServeList;// 服务列表

    public List<DocArticleRes> userDocArticleList;

    public int docArticleCount;

    public List<MDocPhotosRes> userDocAlbums;

    public int docAlbumsCount;

    public List<ConsultsRes> consultInfoList;

    public int consultInfoCount;

    public DocNoticeDetails userDocRestNotice;

    public String averageReplyTime;// 平均回复时间
}
