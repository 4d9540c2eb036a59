/*
 * Converts between server response objects and local database entities for patient groups,
 * last-chat summaries and patients. Each method builds a fresh target object and copies fields one
 * by one, and the chat methods also work in reverse so stored rows can be shown as response
 * objects again. Where a patient id is empty, the reverse conversions return null rather than a
 * half-filled object. The name-letter helper computes a patient's index letters once and stores
 * them on the entity.
 */
package mpat.localstore.mapper;

import android.text.TextUtils;

import com.library.baseui.validation.NumberParser;

import modulebase.db.entity.ChatLast;
import modulebase.db.entity.PatEntity;
import modulebase.db.entity.PatGroupEntity;

import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatResult;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.utils.NameLetterUtil;

public class ChatEntityMapper {

    /**
     * An empty or null server id becomes "-100", so a group with no id is always stored under that
     * one id.
     */
    public static PatGroupEntity toGroupEntity(DocPatGroup vo, int order, int memberCount) {
        PatGroupEntity entity = new PatGroupEntity();
        entity.groupName = vo.groupName;
        entity.groupId = vo.id;
        if (TextUtils.isEmpty(entity.groupId)) {
            entity.groupId = "-100";
        }
        entity.groupIndex = order;
        entity.memberCount = memberCount;

        return entity;
    }

    /**
     * Fills c in place from the patient, follow record and message, then returns the same object.
     * vipStatus is unboxed, so it must not be null.
     */
    public static ChatLast fillChatEntity(ChatLast c, FollowMessage message, Pat userPat, FollowDocpat followDocpat) {
        c.setPatId(userPat.id);
        c.setPatName(userPat.patName);
        c.setPatAvatar(userPat.patAvatar);
        c.setPatGender(userPat.patGender);

        c.setPatDisplayname(followDocpat.patDisplayname);
        c.setVipStatus(followDocpat.vipStatus.booleanValue());
        c.setFollowId(followDocpat.id);// 关注ID

        c.setMsgContent(message.msgContent);
        c.setMsgSenderType(message.msgSenderType);
        c.setMsgType(message.msgType);
        c.setCreateTime(message.createTime);// 消息创建的时间
        return c;
    }

    /**
     * The unread count string is parsed with 0 as the fallback, e.g. "5" gives 5.
     */
    public static ChatLast fillChatEntityFromVo(ChatLast entity,FollowMessageVo vo) {

        // 未阅读数量
        int unCount = NumberParser.parseInt(vo.unReadCount, 0);
        Pat p = vo.userPat;
        FollowDocpat d = vo.followDocpat;

        FollowMessage m = vo.followMessage;
        entity.setUnReadCount(unCount);// 更新未阅读的计数

        // The unread count is set on the entity before this check, so a missing patient still
        // changes the entity but null is returned.
        return p == null ? null : fillChatEntity(entity, m, p, d);
    }

    /**
     * A null vo gives an empty entity with no ids set. The group argument is not read.
     */
    public static PatEntity toPatEntity(DocPatGroup group, FollowDocpatVoResult vo) {
        PatEntity entity = new PatEntity();
        if (vo == null) return entity;

        Pat p = vo.userPat;
        FollowDocpatResult d = vo.followDocpat;

        entity.setPatId(p.id);
        entity.setPatName(p.patName);
        entity.setPatAvatar(p.patAvatar);
        entity.setPatGender(p.patGender);
        entity.setPatAge(vo.patAge);

        entity.setPatDisplayname(d.patDisplayname);
        entity.setVipStatus(d.vipStatus);
        entity.setFollowId(d.id);

        return entity;
    }

    /**
     * Reverses fillChatEntityFromVo: the stored int unread count goes back to a string, e.g. 3
     * becomes "3".
     */
    public static FollowMessageVo toChatVo(ChatLast entity) {
        FollowMessageVo vo = new FollowMessageVo();
        vo.unReadCount = String.valueOf(entity.getUnReadCount());

        Pat pat = new Pat();
        pat.id = entity.getPatId();
        pat.patName = entity.getPatName();
        pat.patAvatar = entity.getPatAvatar();
        pat.patGender = entity.getPatGender();
        vo.userPat = pat;

        FollowDocpat docpat = new FollowDocpat();
        docpat.patDisplayname = entity.getPatDisplayname();
        docpat.vipStatus = entity.getVipStatus();
        docpat.id = entity.getFollowId();
        vo.followDocpat = docpat;

        FollowMessage message = new FollowMessage();
        message.msgContent = entity.getMsgContent();
        message.msgSenderType = entity.getMsgSenderType();
        message.msgType = entity.getMsgType();
        message.createTime = entity.getCreateTime();
        vo.followMessage = message;

        return vo;
    }

    /**
     * The id is copied as stored, so the default group comes back with id "-100".
     */
    public static DocPatGroup toGroup(PatGroupEntity item) {
        DocPatGroup group = new DocPatGroup();
        group.groupName = item.groupName;
        group.id = item.groupId;
        group.memberCount = item.memberCount;
        return group;
    }

    /**
     * Rebuilds the list-item result from a stored patient, or null when the patient id is empty.
     * Age is set on both the patient and the result.
     */
    public static FollowDocpatVoResult toVoResult(PatEntity e) {
        if (TextUtils.isEmpty(e.getPatId())) return null;

        FollowDocpatVoResult vo = new FollowDocpatVoResult();

        Pat pat = new Pat();
        pat.id = e.getPatId();
        pat.patName = e.getPatName();
        pat.patAvatar = e.getPatAvatar();
        pat.patGender = e.getPatGender();

        pat.patAge = e.getPatAge();// 年龄

        FollowDocpatResult df = new FollowDocpatResult();
        df.patDisplayname = e.getPatDisplayname();
        df.vipStatus = e.getVipStatus();
        df.id = e.getFollowId();

        vo.patAge = e.getPatAge();

        vo.userPat = pat;
        vo.followDocpat = df;

        vo.setGroupNames(e.getGroupNames());
        vo.setGroupIds(e.getGroupIds());

        return vo;
    }


    /**
     * Like toVoResult, but fills the details type and adds the patient's name letter.
     */
    public static PatDetails toPatDetails(PatEntity e) {
        if (TextUtils.isEmpty(e.getPatId())) return null;

        PatDetails vo = new PatDetails();

        Pat pat = new Pat();
        pat.id = e.getPatId();
        pat.patName = e.getPatName();
        pat.patAvatar = e.getPatAvatar();
        pat.patGender = e.getPatGender();

        pat.patAge = e.getPatAge();// 年龄

        FollowDocpat df = new FollowDocpat();
        df.patDisplayname = e.getPatDisplayname();
        df.vipStatus = e.getVipStatus();
        df.id = e.getFollowId();

        vo.patAge = e.getPatAge();

        vo.userPat = pat;
        vo.followDocpat = df;

        vo.setNameLetter(buildNameLetter(e));

        vo.setGroupIds(e.getGroupIds());
        vo.setGroupNames(e.getGroupNames());

        return vo;
    }

    /**
     * A stored letter is returned as is; otherwise it is built from the display name, or from the
     * patient name when that is empty.
     */
    private static String buildNameLetter(PatEntity e) {
        String letter = e.getNameLetter();

        if (!TextUtils.isEmpty(letter)) return letter;

        letter = e.getPatDisplayname();
        if (TextUtils.isEmpty(letter)) {
            letter = e.getPatName();
        }

        // The name goes through NameLetterUtil in a fixed order: toLetters, normalize, then
        // toInitials.
        letter = NameLetterUtil.normalize(NameLetterUtil.toLetters(letter, true));
        letter = NameLetterUtil.toInitials(letter);

        // Storing the result on the entity lets later calls on the same object skip the
        // conversion; nothing is saved to the database here.
        e.setNameLetter(letter);
        return letter;
    }
}
