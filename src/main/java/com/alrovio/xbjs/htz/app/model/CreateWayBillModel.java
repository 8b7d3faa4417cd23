/*
 * Plain mutable holder for one record made of ids, names, volumes, counts and time strings. It has
 * no parcelling and no logic, so each getter returns exactly what the matching setter last stored.
 * Numeric fields start at 0 and Strings at null until they are set.
 */
package com.alrovio.xbjs.htz.app.model;

public class CreateWayBillModel {

    /**
     * The field names start with a capital letter while the setter parameters are lower-case, so
     * assignments such as ProduceShippingID = produceShippingID work without this. If a parameter
     * were renamed to match its field, the assignment would become a self-assignment and the value
     * would be silently dropped.
     */
    private int ProduceShippingID;
    private String ProduceShippingNo;
    private int ProduceTaskID;
    private String ProducePlanNo;
    private int TCementGradeID;
    private String DiaoDuUserName;
    private int DiaoDuUserID;
    /**
     * MortarVolume, PumpVolume, ConcreteVolume and SumCube are doubles. SumCount is an int, so
     * counts and amounts cannot be swapped without a type change.
     */
    private double MortarVolume;
    private double PumpVolume;
    /**
     * MixingMachine is a plain int and is not range-checked; any value, including negatives, is
     * stored as given.
     */
    private int MixingMachine;
    private int PumpID;
    private int TankerID;
    private int TankerDriverUserID;
    private double ConcreteVolume;
    private int SumCount;
    private double SumCube;
    /**
     * DeliveryTime and Createtime are raw Strings; nothing here parses them or checks their
     * format.
     */
    private String DeliveryTime;
    private String Createtime;
    /**
     * grade is a String kept separately from the int TCementGradeID, and nothing here keeps the
     * two consistent.
     */
    private String grade;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * The accessor name uses a lower-case t to match the field Createtime, unlike DeliveryTime's
     * getDeliveryTime.
     */
    public String getCreatetime() {
        return Createtime;
    }

    public void setCreatetime(String createtime) {
        Createtime = createtime;
    }

    public double getPumpVolume() {
        return PumpVolume;
    }

    public void setPumpVolume(double pumpVolume) {
        PumpVolume = pumpVolume;
    }

    public int getProduceShippingID() {
        return ProduceShippingID;
    }

    public void setProduceShippingID(int produceShippingID) {
        ProduceShippingID = produceShippingID;
    }

    public int getMixingMachine() {
        return MixingMachine;
    }

    public void setMixingMachine(int mixingMachine) {
        MixingMachine = mixingMachine;
    }

    public String getProduceShippingNo() {
        return ProduceShippingNo;
    }

    public void setProduceShippingNo(String produceShippingNo) {
        ProduceShippingNo = produceShippingNo;
    }

    public int getPumpID() {
        return PumpID;
    }

    public void setPumpID(int pumpID) {
        PumpID = pumpID;
    }

    public String getDiaoDuUserName() {
        return DiaoDuUserName;
    }

    public void setDiaoDuUserName(String diaoDuUserName) {
        DiaoDuUserName = diaoDuUserName;
    }

    public int getTCementGradeID() {
        return TCementGradeID;
    }

    /**
     * The parameter tCementGradeID differs from the field TCementGradeID only by case, which is
     * what makes the unqualified assignment reach the field.
     */
    public void setTCementGradeID(int tCementGradeID) {
        TCementGradeID = tCementGradeID;
    }

    public double getSumCube() {
        return SumCube;
    }

    /**
     * SumCube is not derived from the volume fields; it holds whatever the caller sets.
     */
    public void setSumCube(double sumCube) {
        SumCube = sumCube;
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        DeliveryTime = deliveryTime;
    }

    public String getProducePlanNo() {
        return ProducePlanNo;
    }

    public void setProducePlanNo(String producePlanNo) {
        ProducePlanNo = producePlanNo;
    }

    public int getTankerDriverUserID() {
        return TankerDriverUserID;
    }

    public void setTankerDriverUserID(int tankerDriverUserID) {
        TankerDriverUserID = tankerDriverUserID;
    }

    public int getTankerID() {
        return TankerID;
    }

    public void setTankerID(int tankerID) {
        TankerID = tankerID;
    }

    public double getMortarVolume() {
        return MortarVolume;
    }

    public void setMortarVolume(double mortarVolume) {
        MortarVolume = mortarVolume;
    }

    public int getProduceTaskID() {
        return ProduceTaskID;
    }

    public void setProduceTaskID(int produceTaskID) {
        ProduceTaskID = produceTaskID;
    }

    public int getSumCount() {
        return SumCount;
    }

    public void setSumCount(int sumCount) {
        SumCount = sumCount;
    }

    public double getConcreteVolume() {
        return ConcreteVolume;
    }

    public void setConcreteVolume(double concreteVolume) {
        ConcreteVolume = concreteVolume;
    }

    public int getDiaoDuUserID() {
        return DiaoDuUserID;
    }

    public void setDiaoDuUserID(int diaoDuUserID) {
        DiaoDuUserID = diaoDuUserID;
    }
}
