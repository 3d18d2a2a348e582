/*
 * Holds one product comment: its ids, order number, commenter code, star count, text, audit state
 * and times, display flag and row number, all as strings. The commenter's photo and nick name sit
 * beside them for showing the author. Attached pictures are a list of the inner class
 * Comment_pic_list, each with its own id, a comment id, picture, description and creation time.
 * Nothing is parsed or checked; values are stored and returned as given.
 */
package com.elratec.comfortablehome.bean;

import java.util.List;

public class CommentAllbean {

    private String comment_id;
    private String product_id;
    private String order_id;
    private String order_sn;
    private String customer_id;
    private String usercode;
    /**
     * Stars are a string, so they need parsing before any numeric use.
     */
    private String comment_stars;
    private String content;
    /**
     * Audit status and display flag are strings with no checks, so any value set is kept.
     */
    private String audit_status;
    private String audit_time;
    private String comment_time;
    private String is_show;

    //评论用户的头像和名字
    private String customer_photo;
    private String nick_name;

    public String getCustomer_photo() {
        return customer_photo;
    }

    public void setCustomer_photo(String customer_photo) {
        this.customer_photo = customer_photo;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    private String rownum;
    /**
     * This list is null until set, so code reading the pictures has to allow for a comment with no
     * list.
     */
    private List<Comment_pic_list> comment_pic_list;

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setComment_stars(String comment_stars) {
        this.comment_stars = comment_stars;
    }

    public String getComment_stars() {
        return comment_stars;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setComment_pic_list(List<Comment_pic_list> comment_pic_list) {
        this.comment_pic_list = comment_pic_list;
    }

    public List<Comment_pic_list> getComment_pic_list() {
        return comment_pic_list;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getRownum() {
        return rownum;
    }

    /**
     * An inner, non-static class: each instance holds a hidden reference to an enclosing
     * CommentAllbean and must be created through one, as outer.new Comment_pic_list().
     */
    public class Comment_pic_list {
        private String pic_id;
        /**
         * A comment id kept apart from the enclosing object's comment_id; nothing here checks that
         * the two match.
         */
        private String product_comment_id;
        /**
         * The picture is stored as given; no base path is added here.
         */
        private String pic;
        private String description;
        private String create_time;

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public String getPic_id() {
            return pic_id;
        }

        public void setProduct_comment_id(String product_comment_id) {
            this.product_comment_id = product_comment_id;
        }

        public String getProduct_comment_id() {
            return product_comment_id;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
