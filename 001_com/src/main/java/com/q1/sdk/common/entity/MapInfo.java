/*
 * Mutable holder for a map destination: longitude, latitude and address as strings, a map name and
 * an integer map type, with getters, setters and a debug string.
 */
package com.q1.sdk.common.entity;

public class MapInfo {
    public String toLongitude;//经度
    public String toLatitude;//纬度
    public String toAddress;
    public String mapName;
    public int typeMap;

    /**
     * Strings start empty rather than null, so reads and concatenation need no null checks;
     * typeMap keeps the int default of 0.
     */
    public MapInfo() {
        this.toLatitude = "";
        this.toLongitude = "";
        this.toAddress = "";
        this.mapName = "";
    }

    public String getMapName() {
        return mapName;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getToLatitude() {
        return toLatitude;
    }

    public String getToLongitude() {
        return toLongitude;
    }

    public int getTypeMap() {
        return typeMap;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public void setToLatitude(String toLatitude) {
        this.toLatitude = toLatitude;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
    }

    public void setTypeMap(int typeMap) {
        this.typeMap = typeMap;
    }

    /**
     * Prints latitude before longitude, the reverse of the order in which the fields are declared.
     */
    @Override
    public String toString() {
        return "MapInfo{" +
                "toLatitude='" + toLatitude + '\'' +
                ", toLongitude='" + toLongitude + '\'' +
                ", toAddress='" + toAddress + '\'' +
                ", mapName='" + mapName + '\'' +
                ", typeMap=" + typeMap +
                '}';
    }
}
