/*
 * Groups the notification enums: layout types with int codes, notice type names matched against
 * incoming strings, and the fragment a notice belongs to. The lookups here do not throw on unknown
 * input: LayoutType.valueOf(int) falls back to NormalType, and NoticeType.valueOfForException
 * falls back to type_null.
 */
package com.yy.ourtimes.entity.notification;

public class NoticeConstants {


    public enum LayoutType {
        NormalType(0),
        GridType(1),
        systemType(2),
        NullType(3);

        public int type;

        LayoutType(int t){
            type = t;
        }

        /**
         * Sits beside the built-in valueOf(String). Any code outside 0 to 3, such as 7 or -1,
         * returns NormalType, the same result as 0, so a caller cannot tell a bad code from a
         * normal one.
         */
        public static LayoutType valueOf(int t) {
            switch (t) {
                case 0:
                    return NormalType;
                case 1:
                    return GridType;
                case 2:
                    return systemType;
                case 3:
                    return NullType;
                default:
                    return NormalType;
            }
        }

    }

    public static enum NoticeType {
        //自己相关
        m_rank,
        m_at_feed,
        m_at_comment,
        m_follow,
        m_invite,
        m_like_pic,
        m_like_video,
        m_like_replay,
        m_comment_pic,
        m_comment_video,
        m_comment_replay,

        //关注相关
        f_followOther,
        f_like_pic,
        f_like_video,
        f_like_ls,
        f_like_replay,
        f_share_ls,
        f_ls_start,
        f_jls_start,
        f_ls_link,
        //系统消息
        s_recommend,
        s_act,
        s_app_update,
        s_app_bc,
        s_op_bc,
        s_op_violation,
        //自定义
        u_quit,
        u_quit_msg,
        u_live_data,
        u_reddot_feed,
        u_pay_remote,
        
        s_topic_control,
        s_topic_stop,
        s_topic_refresh_medal,

        //更新资源，配置表更新
        s_resource_control,

        //在线状态刷新，和拉取黑名单
        s_resource_status,

        //弹窗广告
        s_gong_ping,

        //开播分享
        s_ls_share,
        //停止分享
        s_ls_share_stop,
        //赠送礼物弹窗广告
        s_gift_panel_ad,
        //赠送礼物右上角动态图标
        s_gift_icon,

        //上报日志
        s_force_report_log,

        //首冲购买米豆，充值弹框广告
        s_recharge_activity_ad,
        

        /**
         * Sentinel returned by valueOfForException for names that match no other constant.
         */
        type_null;


        /**
         * 未知的类型返回 type_null，不抛异常
         */
        public static NoticeType valueOfForException (String s ) {
            // Each constant's toString, which here is its name, is compared exactly and
            // case-sensitively with s. valueOf is called only after a match, so it cannot throw
            // IllegalArgumentException. A null s or a string like "m_Follow" falls through to
            // type_null.
            NoticeType[] noticeTypes = NoticeType.values();

            for(NoticeType type : noticeTypes) {
                if (type.toString().equals(s)) {
                    return NoticeType.valueOf(s);
                }
            }
            return type_null;
        }


        /**
         * Uses the same exact-name scan but returns a boolean. The string "type_null" itself
         * counts as contained and yields true.
         */
        public static boolean isContain(String noticeType) {

            NoticeType[] noticeTypes = NoticeType.values();
            boolean isExist = false;

            for(NoticeType type : noticeTypes) {
                if (type.toString().equals(noticeType)) {
                    isExist = true;
                    break;
                }
            }
            return isExist;
        }

    }

    public enum  WhichFragment {
        MyselfNotice,
        FollowNotice,
        SystemNotice
    }
}
