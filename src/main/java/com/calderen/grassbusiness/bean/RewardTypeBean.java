package com.calderen.grassbusiness.bean;

/**
 * A selectable reward type of the member commission filter, built by hand: the same entry as
 * PolicyBean (id, name, isSelected "1" or "0").
 */
public class RewardTypeBean extends PolicyBean {
}
