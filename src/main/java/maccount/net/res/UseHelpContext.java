package maccount.net.res;

/**
 * 使用帮助的说明文字（末尾是跳转到对应页面的链接）
 */
public class UseHelpContext {
    /**
     * Each text ends with its link words after the last comma. Keep that ending when editing,
     * since the link covers the tail.
     */
    public String help_1 = "在“我的-设置”中可以设置问诊服务的开关和价格，去设置";
    public String help_3 = "患者发起问诊后会在问诊列表中显示，及时回复可提高满意度，去查看问诊列表";
    public String help_6 = "患者扫描您的名片二维码即可关注您，成为您的患者，点此查看我的名片";
    public String help_6s = "已关注您的患者会显示在患者列表中，可分组管理，点此查看我的患者";
    public String help_7 = "在患者列表中点击患者可查看资料、备注和健康档案，去查看患者列表";
    public String help_8 = "在患者列表中可新建分组，把患者移入分组后群发消息，去管理患者分组";
    public String help_9 = "问诊收入在“我的收入”中查看，进入前需验证登录密码，去查看我的收入";
    public String help_10 = "在名片页可以编辑擅长、简介，并分享给患者，去查看我的名片";
    public String help_11 = "在文章页可以发表科普文章，患者可在您的主页阅读，去查看我的文章";
    public String help_12 = "更换手机后可在“账户相关”中修改绑定手机号，去修改绑定手机";
    public String help_13 = "忘记或需要更换密码时可在“账户相关”中修改，去修改登录密码";
}
