package com.raldezo.robot58.config;

/**
 * Command bytes, two hex digits each. EXPRESSIONS[0] and ACTIONS[0] mean none; EXPRESSIONS has one
 * entry per face in the remote control's face dialog after that, ACTIONS one per action button.
 */
public class AppConfig {
    public static final String[] EXPRESSIONS = {"00", "01", "02", "03", "04", "05", "06"};
    public static final String[] ACTIONS = {"00", "01", "02", "03", "04", "05", "06", "07"};
}
