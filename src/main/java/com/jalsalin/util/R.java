package com.jalsalin.util;

public final class R {
}
