/*
 * A bean with eight string fields and a nested contactWay object, all set by fastjson through
 * setters named after the JSON keys. The values are stored as received, with no trimming, parsing
 * or checks. contactWay stays null when the response has no contactWay object, so its four fields
 * have to be reached behind a null check.
 */
package com.dravovia.mobileuniversity.overview.model;

/**
 * One person's details (the "dataList" object of academicianDetailsById), parsed by fastjson.
 */
public class YuanshiIntroduceBean {
    private String name;
    /**
     * image is a plain string. Nothing here loads it or checks its form.
     */
    private String image;
    private String departName;
    private String subject;
    private String researchField;
    /**
     * jobResume, researchProject and academicResults are plain strings, and any markup or line
     * breaks inside them pass through unchanged.
     */
    private String jobResume;
    private String researchProject;
    private String academicResults;
    /**
     * contactWay is a nested JSON object, so fastjson builds a ContactWayBean for it rather than a
     * string.
     */
    private ContactWayBean contactWay;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getResearchField() {
        return researchField;
    }

    public void setResearchField(String researchField) {
        this.researchField = researchField;
    }

    public String getJobResume() {
        return jobResume;
    }

    public void setJobResume(String jobResume) {
        this.jobResume = jobResume;
    }

    public String getResearchProject() {
        return researchProject;
    }

    public void setResearchProject(String researchProject) {
        this.researchProject = researchProject;
    }

    public String getAcademicResults() {
        return academicResults;
    }

    public void setAcademicResults(String academicResults) {
        this.academicResults = academicResults;
    }

    public ContactWayBean getContactWay() {
        return contactWay;
    }

    public void setContactWay(ContactWayBean contactWay) {
        this.contactWay = contactWay;
    }

    /**
     * The "contactWay" object.
     */
    public static class ContactWayBean {
        /**
         * Each of the four contact strings is null when its key is missing from contactWay.
         */
        private String tel;
        private String email;
        private String addr;
        /**
         * url is stored as text only; nothing here opens or checks it.
         */
        private String url;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
