/*
 * Holds the option lists one contract offers for the order form. Id/name beans cover sites,
 * pouring methods, pumps, project info and special items or materials, while plain string lists
 * cover the grade and slump choices; a distance and an owner phone sit alongside. Nothing is
 * initialized, so every list stays null until filled. Some beans also have setters, so entries can
 * be created or changed in code.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * The choices one contract offers when an order is made: sites, pouring methods, pumps,
 * special items and the grade lists.
 */
public class ContractDetailModel {
    /**
     * Each site carries its own distance, alongside the contract-level distance field below.
     */
    private List<SiteInfoBean> site_info;
    private List<PouringMethodBean> pouring_method;
    private List<PumpTypeBean> pump_type;
    private List<PumpCarBean> pump_car;
    private List<ProjectInfoBean> project_info;
    private List<SpecialBean> special_items;
    private List<SpecialBean> special_material;
    /**
     * The grade-type choices come as bare strings with no id, unlike the bean lists above.
     */
    private List<String> grade;
    private List<String> slump;
    private List<String> imprevious_grade;
    private List<String> fros_grade;
    private List<String> bending_grade;
    /**
     * Distance is text, not a number, so any arithmetic needs parsing first.
     */
    private String distance;
    /**
     * The owner phone is raw text and is not validated here.
     */
    private String owner_phone;

    public List<SiteInfoBean> getSite_info() {
        return site_info;
    }

    public List<PouringMethodBean> getPouring_method() {
        return pouring_method;
    }

    public List<PumpTypeBean> getPump_type() {
        return pump_type;
    }

    public List<PumpCarBean> getPump_car() {
        return pump_car;
    }

    public List<ProjectInfoBean> getProject_info() {
        return project_info;
    }

    public List<SpecialBean> getSpecial_items() {
        return special_items;
    }

    public List<SpecialBean> getSpecial_material() {
        return special_material;
    }

    public List<String> getGrade() {
        return grade;
    }

    public List<String> getSlump() {
        return slump;
    }

    public List<String> getImprevious_grade() {
        return imprevious_grade;
    }

    public List<String> getFros_grade() {
        return fros_grade;
    }

    public List<String> getBending_grade() {
        return bending_grade;
    }

    public String getDistance() {
        return distance;
    }

    public String getOwner_phone() {
        return owner_phone;
    }

    /**
     * A site option with an id, a label and its own distance; id and name are settable, but
     * distance is read-only.
     */
    public static class SiteInfoBean {
        private String id;
        private String name;
        private String distance;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDistance() {
            return distance;
        }
    }

    /**
     * A pouring method option; its id and name can be overwritten through the setters.
     */
    public static class PouringMethodBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class PumpTypeBean {
        private String id;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A pump car option shaped like the pouring method bean: an id and a name, each with a getter
     * and a setter.
     */
    public static class PumpCarBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A project info entry with a read-only id and name.
     */
    public static class ProjectInfoBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Used by both special_items and special_material, so the two lists hold entries of the same
     * id/name shape.
     */
    public static class SpecialBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
