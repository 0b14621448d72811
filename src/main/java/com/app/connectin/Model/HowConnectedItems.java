package com.app.connectin.Model;

/**
 * Element type of a company's "how_connected" list. The company page only collects the list and
 * reads nothing from its elements, so the class maps no keys.
 */
public class HowConnectedItems {
}
