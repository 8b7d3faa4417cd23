/*
 * Holds a plant's name and phone as two String fields with getters and setters and no other logic.
 * Both stay null until set.
 */
package com.alrovio.xbjs.htz.app.model;

public class ExpressPlantModel {

    /**
     * phone :
     * plant_name :
     */

    private String phone;
    private String plant_name;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlant_name() {
        return plant_name;
    }

    public void setPlant_name(String plant_name) {
        this.plant_name = plant_name;
    }
}
