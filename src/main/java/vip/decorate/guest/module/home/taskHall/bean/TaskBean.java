/*
 * Read-only task record with ids, two type codes, float price and score values, a reward_rule text
 * and a nested Info that describes the linked item. Prices and scores come as pairs of a task
 * amount and a used amount, and nothing here derives a remainder from them.
 */
package vip.decorate.guest.module.home.taskHall.bean;

public final class TaskBean {

    private int id;
    private int task_id;
    private int task_type;
    private int type;
    /**
     * Stored as float; any remainder, such as 10.0 minus 2.5 giving 7.5, has to be computed from
     * the getters outside this class.
     */
    private float task_price;
    private float used_price;
    private float task_score;
    private float used_score;
    private String reward_rule;
    private Info info;

    public int getId() {
        return id;
    }

    public int getTask_id() {
        return task_id;
    }

    public int getTask_type() {
        return task_type;
    }

    public int getType() {
        return type;
    }

    public float getTask_price() {
        return task_price;
    }

    public float getUsed_price() {
        return used_price;
    }

    public float getTask_score() {
        return task_score;
    }

    public float getUsed_score() {
        return used_score;
    }

    public String getReward_rule() {
        return reward_rule;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * Details of the item a task refers to: id, type, title, logo, company_name and author_id, all
     * read-only.
     */
    public static final class Info {

        private int id;
        private int type;
        private String title;
        private String logo;
        private String company_name;
        private int author_id;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getCompany_name() {
            return company_name;
        }

        public int getAuthor_id() {
            return author_id;
        }
    }
}
