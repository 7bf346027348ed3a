package com.draviza.mediation.constants;

public enum PlaceholderName {
    Default(0),
    MainMenu(1),
    LevelComplete(2),
    LevelFailed(3),
    Pause(4);

    private final int value;

    PlaceholderName(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
