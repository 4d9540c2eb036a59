/*
 * JSON model of an app update: download path, version name, build number, release notes and
 * package size, all kept as text.
 */
package modulebase.net.res.app;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * app版本更新
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppRes implements Serializable {


    public String appUrl;//apk下载路径
    public String appVersion;//版本号
    public String appBuildVersion;//版本编号
    public String releaseNotes;//版本介绍
    public String appSize;//安装包大小
}
