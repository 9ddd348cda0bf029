package com.b.a.a;

import java.io.ByteArrayOutputStream;

/** Collects what a record writes; {@link #toByteArray()} gives the stored bytes. */
public class Output extends ByteArrayOutputStream {
}
