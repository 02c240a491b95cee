/*
 * Holds a destination as latitude, longitude and address strings, plus a map name and an int map
 * type. The constructor sets the four strings to empty text, so their getters return empty text
 * rather than null until set, and typeMap starts as 0. The setters can still store null.
 */
package com.q1.sdk.user.entity;

public class MapInfo {
    public String toLatitude;
    public String toLongitude;
    public String toAddress;
    public String mapName;
    public int typeMap;

    public MapInfo(){
        toLatitude="";
        toLongitude="";
        toAddress="";
        mapName="";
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

    @Override
    public String toString() {
        // Prints all five fields; the coordinates are printed as the strings they were stored as.
        return "MapInfo{" +
                "toLatitude='" + toLatitude + '\'' +
                ", toLongitude='" + toLongitude + '\'' +
                ", toAddress='" + toAddress + '\'' +
                ", mapName='" + mapName + '\'' +
                ", typeMap=" + typeMap +
                '}';
    }

}
