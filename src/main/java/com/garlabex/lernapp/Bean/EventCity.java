/*
 * Carries a city name and a type string as one event object; both start null.
 */
package com.garlabex.lernapp.Bean;

/**
 * 城市选择事件 (EventBus)
 * */
public class EventCity {

    private String city;
    private String type;

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public void setType(String type) { this.type = type; }
}
