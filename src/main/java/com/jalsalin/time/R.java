package com.jalsalin.time;

public final class R {
}
