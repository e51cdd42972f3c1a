/*
 * Saves and loads game slots in the record store named DATA: records 1 to 5 are two-byte headers
 * and records 6 to 10 the matching data records. save and load pick a slot and set the direction,
 * then call GameData.loadOrSave. That call uses the transfer methods in a fixed order, either
 * writing into a byte stream or reading from the stored record, and endRecord then stores or
 * discards the stream. Because the direction flag and the streams are static, one save or load
 * must finish before another starts. Store errors are swallowed, so failures show only as
 * unchanged values.
 */
package modules;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.GameData;

public final class Modes {
    private static RecordStore store = null;
    /**
     * Serves both as the initial record contents and as the header buffer; writeHeader and
     * clearRecord change its bytes in place before storing it.
     */
    private static byte[] headerBytes = new byte[]{0, 0};
    private static int headerRecordId = 1;
    private static int dataRecordId = 1;
    private static boolean needsInit;
    private static boolean firstRun;
    private static int headerSize;
    private static ByteArrayOutputStream outBuffer;
    private static DataOutputStream dataOut;
    private static ByteArrayInputStream inBuffer;
    private static DataInputStream dataIn;
    private static boolean writing = false;
    private static int[] intHolder = {0};
    private static short[] shortHolder = {0};
    private static boolean[] boolHolder = {false};
    private static String[] stringHolder = {null};
    private static boolean flagResult = false;
    private static byte[] recordBuf;
    private static int arrayIndex;
    private static int elementIndex;

    /**
     * When DATA is missing, it is created with ten empty records and each slot is saved once with
     * needsInit set. Any other open failure leaves store null and skips this.
     */
    public static void openStore(int slotCount) {
        headerSize = 5;

        try {
            store = RecordStore.openRecordStore("DATA", false);
        } catch (RecordStoreNotFoundException error) {
            needsInit = true;
        } catch (RecordStoreException error) {
        }

        // Captures the missing-store case before needsInit is cleared, for isFirstRun.
        firstRun = needsInit;
        if (needsInit) {
            try {
                store = null;
                store = RecordStore.openRecordStore("DATA", true);
                int i;
                // Header records first, then data records.
                for(i = 0; i < 5; ++i) {
                    store.addRecord(headerBytes, 0, headerBytes.length);
                }

                for(i = 0; i < 5; ++i) {
                    store.addRecord(headerBytes, 0, headerBytes.length);
                }
            } catch (RecordStoreException error) {
            }

            for(short slot = 0; slot < 5; ++slot) {
                save(slot);
            }

            needsInit = false;
        }

    }

    public static boolean isFirstRun() {
        return firstRun;
    }

    /**
     * Writes header bytes 1,1 first, and sets byte 0 back to 0 only after the data record is
     * stored; a failure in between leaves 1,1 in the header.
     */
    public static void save(short slot) {
        try {
            beginRecord(slot, true);
            GameData.loadOrSave(slot, needsInit);
            endRecord();
        } catch (RecordStoreException error) {
        }
    }

    public static void load(short slot) {
        try {
            beginRecord(slot, false);
            GameData.loadOrSave(slot, needsInit);
            endRecord();
        } catch (RecordStoreException error) {
        }
    }

    /**
     * In save mode it writes value and returns it unchanged; in load mode it returns the next
     * stored int. A read error is swallowed, so the argument comes back instead.
     */
    public static int transferInt(int value) {
        intHolder[0] = value;
        transferArray(intHolder, writing);
        return intHolder[0];
    }

    public static short transferShort(short value) {
        shortHolder[0] = value;
        transferArray(shortHolder, writing);
        return shortHolder[0];
    }

    public static boolean transferBoolean(boolean value) {
        boolHolder[0] = value;
        transferArray(boolHolder, writing);
        return boolHolder[0];
    }

    public static String transferString(String value) {
        stringHolder[0] = value;
        transferArray(stringHolder, writing);
        return stringHolder[0];
    }

    // True when the slot's header shows a completed save.
    public static boolean isSlotSaved(int slot) {
        try {
            selectRecord(slot);
            flagResult = false;
            // Every save sets header byte 1 at its start and clears byte 0 at its end. So 0
            // followed by nonzero reads true after a completed save, while a fresh or cleared
            // header (0,0) and an unfinished save (1,1) read false. Any store error also gives
            // false.
            flagResult = (recordBuf = store.getRecord(headerRecordId))[1] != 0 && recordBuf[0] == 0;
        } catch (RecordStoreNotOpenException error) {
        } catch (InvalidRecordIDException error) {
        } catch (RecordStoreException error) {
        }

        return flagResult;
    }

    /**
     * Sets the slot's header to 0,0 so isSlotSaved reports false; the data record is left as it was.
     */
    public static void clearRecord(int slot) {
        headerBytes[0] = 0;
        headerBytes[1] = 0;
        selectRecord(slot);

        try {
            store.setRecord(headerRecordId, headerBytes, 0, headerBytes.length);
        } catch (RecordStoreFullException error) {
        } catch (RecordStoreException error) {
        }

    }

    public static void closeStore() {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreNotOpenException error) {
            } catch (RecordStoreException error) {
            }
        }

        store = null;
    }

    /**
     * Slot 0 maps to header record 1 and data record 6, because record ids count from 1 in
     * creation order.
     */
    private static void selectRecord(int slot) {
        ++slot;
        headerRecordId = slot;
        dataRecordId = slot + headerSize;
    }

    private static void beginRecord(int slot, boolean write) throws RecordStoreException {
        selectRecord(slot);
        writing = write;
        if (write) {
            outBuffer = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(outBuffer);
            // The header is marked before any data bytes are produced, so an exception later in
            // the save leaves the started mark.
            writeHeader(true);
        } else {
            // Loading reads the whole data record into memory up front; a store error here reaches
            // load's catch and nothing is read.
            inBuffer = new ByteArrayInputStream(store.getRecord(dataRecordId));
            dataIn = new DataInputStream(inBuffer);
        }

    }

    private static void endRecord() throws RecordStoreException {
        try {
            if (writing) {
                byte[] bytes;
                // The record is written only if the bytes fit in the store's free space. Otherwise
                // RecordStoreFullException reaches save's catch and the header keeps 1,1.
                if ((bytes = outBuffer.toByteArray()).length <= store.getSizeAvailable()) {
                    store.setRecord(dataRecordId, bytes, 0, bytes.length);
                    writeHeader(false);
                    dataOut.close();
                    outBuffer.close();
                    dataOut = null;
                    outBuffer = null;
                } else {
                    throw new RecordStoreFullException();
                }
            } else {
                dataIn.close();
                inBuffer.close();
                dataIn = null;
                inBuffer = null;
            }
        } catch (IOException error) {
        }
    }

    /**
     * Starting sets both header bytes to 1; finishing clears only byte 0, so byte 1 stays 1.
     */
    private static void writeHeader(boolean started) throws RecordStoreException {
        if (started) {
            headerBytes[0] = 1;
            headerBytes[1] = 1;
        } else {
            headerBytes[0] = 0;
        }

        store.setRecord(headerRecordId, headerBytes, 0, headerBytes.length);
    }

    // Writes or reads every element of the given array, depending on the direction flag.
    private static void transferArray(Object array, boolean write) {
        try {
            // Each element is transferred in order with the DataOutput encodings: shorts as 2
            // bytes, ints as 4, booleans as 1, and strings as modified UTF-8 with a length prefix.
            // For short[][] every row is visited with the length of row 0, so the arrays must be
            // rectangular.
            if (array instanceof short[][]) {
                short[][] matrix = (short[][])array;

                for(arrayIndex = 0; arrayIndex < matrix.length; ++arrayIndex) {
                    for(elementIndex = 0; elementIndex < matrix[0].length; ++elementIndex) {
                        if (write) {
                            dataOut.writeShort(matrix[arrayIndex][elementIndex]);
                        } else {
                            matrix[arrayIndex][elementIndex] = dataIn.readShort();
                        }
                    }
                }
            } else {
                if (array instanceof short[]) {
                    short[] shorts = (short[])array;

                    for(arrayIndex = 0; arrayIndex < shorts.length; ++arrayIndex) {
                        if (write) {
                            dataOut.writeShort(shorts[arrayIndex]);
                        } else {
                            shorts[arrayIndex] = dataIn.readShort();
                        }
                    }
                } else if (array instanceof int[]) {
                    int[] ints = (int[])array;

                    for(arrayIndex = 0; arrayIndex < ints.length; ++arrayIndex) {
                        if (write) {
                            dataOut.writeInt(ints[arrayIndex]);
                        } else {
                            ints[arrayIndex] = dataIn.readInt();
                        }
                    }
                } else if (array instanceof boolean[]) {
                    boolean[] booleans = (boolean[])array;

                    for(arrayIndex = 0; arrayIndex < booleans.length; ++arrayIndex) {
                        if (write) {
                            dataOut.writeBoolean(booleans[arrayIndex]);
                        } else {
                            booleans[arrayIndex] = dataIn.readBoolean();
                        }
                    }
                } else {
                    // Any other array type is treated as String[]; a different type throws
                    // ClassCastException, which the outer catch swallows.
                    String[] strings = (String[])array;

                    for(arrayIndex = 0; arrayIndex < strings.length; ++arrayIndex) {
                        if (write) {
                            dataOut.writeUTF(strings[arrayIndex]);
                        } else {
                            strings[arrayIndex] = dataIn.readUTF();
                        }
                    }
                }
            }
        } catch (Exception error) {
        }
    }
}
