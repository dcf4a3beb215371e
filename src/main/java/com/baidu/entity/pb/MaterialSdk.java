/*
 * Defines a protobuf-micro message holding a repeated list of Material entries under field 1. Each
 * entry carries twelve optional fields: five strings, three int32 values, two int64 values and two
 * doubles. parseFrom feeds bytes to the outer mergeFrom, whose tag switch passes each
 * length-delimited block to a fresh Material's mergeFrom through readMessage and appends the
 * result. Every entry field is guarded by a has-flag, so getSerializedSize and writeTo cover only
 * fields that were set or parsed. getSerializedSize stores its result in cachedSize, which
 * getCachedSize reuses until it is recomputed or clear resets it.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Operation materials delivered to the app. */
public final class MaterialSdk extends MessageMicro {
    /**
     * Begins as the shared immutable empty list, and addMaterial replaces it with an ArrayList on
     * the first insert. getMaterialList hands out this same list, not a copy.
     */
    private List<Material> material_ = Collections.emptyList();
    /**
     * Stays -1 until getSerializedSize runs. Only clear resets it to -1; setters and addMaterial
     * leave it untouched.
     */
    private int cachedSize = -1;

    /**
     * Creates an empty instance and merges the bytes through the inherited byte-array mergeFrom,
     * which drives the stream-based mergeFrom below. The cast narrows the inherited MessageMicro
     * return type.
     */
    public static MaterialSdk parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (MaterialSdk) new MaterialSdk().mergeFrom(data);
    }

    public List<Material> getMaterialList() {
        return this.material_;
    }

    /**
     * Null is ignored. Entries are kept in insertion order, and duplicates are stored as separate
     * entries.
     */
    public MaterialSdk addMaterial(Material value) {
        if (value == null) {
            return this;
        }
        // The empty list must be swapped for an ArrayList because the initial
        // Collections.emptyList() rejects add. Any empty list is replaced, whatever its type.
        if (this.material_.isEmpty()) {
            this.material_ = new ArrayList<>();
        }
        this.material_.add(value);
        return this;
    }

    /**
     * Replaces the list instead of emptying it, so a list obtained earlier from getMaterialList
     * keeps its contents.
     */
    public MaterialSdk clearMaterial() {
        this.material_ = Collections.emptyList();
        return this;
    }

    /**
     * Empties the list and sets the cached size back to -1, so getCachedSize recomputes on its
     * next call.
     */
    public final MaterialSdk clear() {
        clearMaterial();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Computes the size on first use only. Later calls return the stored value even after entries
     * are added, until getSerializedSize runs again.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * Each entry adds its tag byte, a length varint and its own encoded size; an empty list gives
     * 0. Example: two entries of 9 and 200 bytes cost (1 + 1 + 9) + (1 + 2 + 200) = 214, because a
     * length of 200 needs a 2-byte varint.
     */
    public int getSerializedSize() {
        int size = 0;
        for (Material element : getMaterialList()) {
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Writes entries in list order, each as a separate length-delimited field 1.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Material element : getMaterialList()) {
            output.writeMessage(1, element);
        }
    }

    /**
     * Reads tags until the input ends. Tag 0 marks the end, and unknown tags are handed to
     * parseUnknownField.
     */
    public MaterialSdk mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1, length-delimited. Each occurrence becomes a new Material appended
                // to the list, so earlier entries are never overwritten.
                case 10:
                    Material value1 = new Material();
                    input.readMessage(value1);
                    addMaterial(value1);
                    break;
                default:
                    // When parseUnknownField returns false, parsing stops and the entries read so
                    // far remain in the list.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * One entry with twelve optional fields numbered 1 to 12. Each field is stored as a value plus
     * a has-flag, with a default of "", 0, 0L or 0.0.
     */
    public static final class Material extends MessageMicro {
        private boolean hasMaterialId;
        private String materialId_ = "";
        private boolean hasContent;
        private String content_ = "";
        private boolean hasPkgId;
        private String pkgId_ = "";
        private boolean hasContainerId;
        private String containerId_ = "";
        private boolean hasPriority;
        private int priority_ = 0;
        private boolean hasStartTime;
        private long startTime_ = 0L;
        private boolean hasEndTime;
        private long endTime_ = 0L;
        private boolean hasGfLongitude;
        private double gfLongitude_ = 0.0D;
        private boolean hasGfLatitude;
        private double gfLatitude_ = 0.0D;
        private boolean hasGfRadius;
        private int gfRadius_ = 0;
        private boolean hasAction;
        private int action_ = 0;
        private boolean hasRule;
        private String rule_ = "";
        private int cachedSize = -1;

        public boolean hasMaterialId() {
            return this.hasMaterialId;
        }

        public String getMaterialId() {
            return this.materialId_;
        }

        public Material setMaterialId(String value) {
            this.hasMaterialId = true;
            this.materialId_ = value;
            return this;
        }

        public Material clearMaterialId() {
            this.hasMaterialId = false;
            this.materialId_ = "";
            return this;
        }

        public boolean hasContent() {
            return this.hasContent;
        }

        public String getContent() {
            return this.content_;
        }

        public Material setContent(String value) {
            this.hasContent = true;
            this.content_ = value;
            return this;
        }

        public Material clearContent() {
            this.hasContent = false;
            this.content_ = "";
            return this;
        }

        public boolean hasPkgId() {
            return this.hasPkgId;
        }

        public String getPkgId() {
            return this.pkgId_;
        }

        public Material setPkgId(String value) {
            this.hasPkgId = true;
            this.pkgId_ = value;
            return this;
        }

        public Material clearPkgId() {
            this.hasPkgId = false;
            this.pkgId_ = "";
            return this;
        }

        public boolean hasContainerId() {
            return this.hasContainerId;
        }

        public String getContainerId() {
            return this.containerId_;
        }

        public Material setContainerId(String value) {
            this.hasContainerId = true;
            this.containerId_ = value;
            return this;
        }

        public Material clearContainerId() {
            this.hasContainerId = false;
            this.containerId_ = "";
            return this;
        }

        public boolean hasPriority() {
            return this.hasPriority;
        }

        public int getPriority() {
            return this.priority_;
        }

        public Material setPriority(int value) {
            this.hasPriority = true;
            this.priority_ = value;
            return this;
        }

        public Material clearPriority() {
            this.hasPriority = false;
            this.priority_ = 0;
            return this;
        }

        public boolean hasStartTime() {
            return this.hasStartTime;
        }

        public long getStartTime() {
            return this.startTime_;
        }

        public Material setStartTime(long value) {
            this.hasStartTime = true;
            this.startTime_ = value;
            return this;
        }

        public Material clearStartTime() {
            this.hasStartTime = false;
            this.startTime_ = 0L;
            return this;
        }

        public boolean hasEndTime() {
            return this.hasEndTime;
        }

        public long getEndTime() {
            return this.endTime_;
        }

        public Material setEndTime(long value) {
            this.hasEndTime = true;
            this.endTime_ = value;
            return this;
        }

        public Material clearEndTime() {
            this.hasEndTime = false;
            this.endTime_ = 0L;
            return this;
        }

        public boolean hasGfLongitude() {
            return this.hasGfLongitude;
        }

        public double getGfLongitude() {
            return this.gfLongitude_;
        }

        public Material setGfLongitude(double value) {
            this.hasGfLongitude = true;
            this.gfLongitude_ = value;
            return this;
        }

        public Material clearGfLongitude() {
            this.hasGfLongitude = false;
            this.gfLongitude_ = 0.0D;
            return this;
        }

        public boolean hasGfLatitude() {
            return this.hasGfLatitude;
        }

        public double getGfLatitude() {
            return this.gfLatitude_;
        }

        public Material setGfLatitude(double value) {
            this.hasGfLatitude = true;
            this.gfLatitude_ = value;
            return this;
        }

        public Material clearGfLatitude() {
            this.hasGfLatitude = false;
            this.gfLatitude_ = 0.0D;
            return this;
        }

        public boolean hasGfRadius() {
            return this.hasGfRadius;
        }

        public int getGfRadius() {
            return this.gfRadius_;
        }

        public Material setGfRadius(int value) {
            this.hasGfRadius = true;
            this.gfRadius_ = value;
            return this;
        }

        public Material clearGfRadius() {
            this.hasGfRadius = false;
            this.gfRadius_ = 0;
            return this;
        }

        public boolean hasAction() {
            return this.hasAction;
        }

        public int getAction() {
            return this.action_;
        }

        public Material setAction(int value) {
            this.hasAction = true;
            this.action_ = value;
            return this;
        }

        public Material clearAction() {
            this.hasAction = false;
            this.action_ = 0;
            return this;
        }

        public boolean hasRule() {
            return this.hasRule;
        }

        public String getRule() {
            return this.rule_;
        }

        public Material setRule(String value) {
            this.hasRule = true;
            this.rule_ = value;
            return this;
        }

        public Material clearRule() {
            this.hasRule = false;
            this.rule_ = "";
            return this;
        }

        /**
         * Resets all twelve fields and their flags, then sets the cached size back to -1.
         */
        public final Material clear() {
            clearMaterialId();
            clearContent();
            clearPkgId();
            clearContainerId();
            clearPriority();
            clearStartTime();
            clearEndTime();
            clearGfLongitude();
            clearGfLatitude();
            clearGfRadius();
            clearAction();
            clearRule();
            this.cachedSize = -1;
            return this;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Sizes depend on type. Strings cost tag + length varint + UTF-8 bytes. Int32 and int64
         * cost tag + varint, which is 10 bytes for any negative value. Doubles cost tag + 8.
         * Example: with only gfLongitude and gfRadius 500 set, the size is (1 + 8) + (1 + 2) = 12.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasMaterialId()) {
                size += CodedOutputStreamMicro.computeStringSize(1, getMaterialId());
            }
            if (hasContent()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getContent());
            }
            if (hasPkgId()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getPkgId());
            }
            if (hasContainerId()) {
                size += CodedOutputStreamMicro.computeStringSize(4, getContainerId());
            }
            if (hasPriority()) {
                size += CodedOutputStreamMicro.computeInt32Size(5, getPriority());
            }
            // Int64 varint; a startTime of 1,000,000 takes 3 bytes plus the tag.
            if (hasStartTime()) {
                size += CodedOutputStreamMicro.computeInt64Size(6, getStartTime());
            }
            if (hasEndTime()) {
                size += CodedOutputStreamMicro.computeInt64Size(7, getEndTime());
            }
            // Doubles are encoded as fixed 8-byte values (wire type 1), not varints, so their size
            // does not depend on the value.
            if (hasGfLongitude()) {
                size += CodedOutputStreamMicro.computeDoubleSize(8, getGfLongitude());
            }
            if (hasGfLatitude()) {
                size += CodedOutputStreamMicro.computeDoubleSize(9, getGfLatitude());
            }
            if (hasGfRadius()) {
                size += CodedOutputStreamMicro.computeInt32Size(10, getGfRadius());
            }
            if (hasAction()) {
                size += CodedOutputStreamMicro.computeInt32Size(11, getAction());
            }
            if (hasRule()) {
                size += CodedOutputStreamMicro.computeStringSize(12, getRule());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Emits present fields in ascending field-number order, the same set that
         * getSerializedSize counted.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasMaterialId()) {
                output.writeString(1, getMaterialId());
            }
            if (hasContent()) {
                output.writeString(2, getContent());
            }
            if (hasPkgId()) {
                output.writeString(3, getPkgId());
            }
            if (hasContainerId()) {
                output.writeString(4, getContainerId());
            }
            if (hasPriority()) {
                output.writeInt32(5, getPriority());
            }
            if (hasStartTime()) {
                output.writeInt64(6, getStartTime());
            }
            if (hasEndTime()) {
                output.writeInt64(7, getEndTime());
            }
            if (hasGfLongitude()) {
                output.writeDouble(8, getGfLongitude());
            }
            if (hasGfLatitude()) {
                output.writeDouble(9, getGfLatitude());
            }
            if (hasGfRadius()) {
                output.writeInt32(10, getGfRadius());
            }
            if (hasAction()) {
                output.writeInt32(11, getAction());
            }
            if (hasRule()) {
                output.writeString(12, getRule());
            }
        }

        /**
         * Each known tag overwrites its field, so a field number repeated in the input keeps its
         * last value. Parsing into an existing instance overwrites only the fields present in the
         * input.
         */
        public Material mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        setMaterialId(input.readString());
                        break;
                    case 18:
                        setContent(input.readString());
                        break;
                    case 26:
                        setPkgId(input.readString());
                        break;
                    case 34:
                        setContainerId(input.readString());
                        break;
                    // 40 is field 5 with wire type 0 (varint); 48 and 56 below are fields 6 and 7,
                    // also varints.
                    case 40:
                        setPriority(input.readInt32());
                        break;
                    case 48:
                        setStartTime(input.readInt64());
                        break;
                    case 56:
                        setEndTime(input.readInt64());
                        break;
                    // 65 is field 8 with wire type 1 (fixed 64-bit): 8 << 3 | 1, read as a double.
                    case 65:
                        setGfLongitude(input.readDouble());
                        break;
                    // 73 is field 9, also fixed 64-bit.
                    case 73:
                        setGfLatitude(input.readDouble());
                        break;
                    // 80 and 88 are fields 10 and 11, both varints read as int32.
                    case 80:
                        setGfRadius(input.readInt32());
                        break;
                    case 88:
                        setAction(input.readInt32());
                        break;
                    // 98 is field 12, length-delimited: 12 << 3 | 2, still one tag byte because it
                    // is below 128.
                    case 98:
                        setRule(input.readString());
                        break;
                    // Unrecognized tags go to parseUnknownField. A false result ends parsing, and
                    // the fields set so far are kept.
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
