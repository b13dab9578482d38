/*
 * Thrift struct describing the outcome of a call: a result string, a failed flag, an error message
 * and an integer error code, numbered as fields 1 to 4. The read and write methods move it through
 * a TProtocol, and Java serialization goes through those same methods over a compact protocol.
 * Presence is tracked in two ways: the two strings count as set when they are non-null, while the
 * two primitives use bits 0 and 1 of a BitSet, which setters, the full constructor and read switch
 * on. The _Fields enum and metaDataMap link field ids and names to these members, giving generic
 * access through setFieldValue, getFieldValue and isSet.
 */
package com.baidu.rigel.security.thrift;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TIOStreamTransport;

public class ResponseInfo implements TBase<ResponseInfo, ResponseInfo._Fields>,
		Serializable, Cloneable {
	private static final TStruct STRUCT_DESC = new TStruct("ResponseInfo");
	/**
	 * In these descriptors, type code 11 is Thrift's STRING, 2 is BOOL and 8 is I32. The short is
	 * the field id that is put on the wire and matched by read.
	 */
	private static final TField RESULT_FIELD_DESC = new TField("result",
			(byte) 11, (short) 1);
	private static final TField FAILED_FIELD_DESC = new TField("failed",
			(byte) 2, (short) 2);
	private static final TField ERROR_MSG_FIELD_DESC = new TField("errorMsg",
			(byte) 11, (short) 3);
	private static final TField ERR_CODE_FIELD_DESC = new TField("errCode",
			(byte) 8, (short) 4);
	public String result;
	public boolean failed;
	public String errorMsg;
	public int errCode;
	/**
	 * Bit indices into __isset_bit_vector for the two primitive fields, which cannot signal
	 * absence through null.
	 */
	private static final int __FAILED_ISSET_ID = 0;
	private static final int __ERRCODE_ISSET_ID = 1;
	private BitSet __isset_bit_vector = new BitSet(2);
	public static final Map<_Fields, FieldMetaData> metaDataMap;

	public ResponseInfo() {
	}

	/**
	 * Marks failed and errCode as set even when they are passed false and 0, so compareTo treats
	 * them as present.
	 */
	public ResponseInfo(String result, boolean failed, String errorMsg,
			int errCode) {
		this();
		this.result = result;
		this.failed = failed;
		setFailedIsSet(true);
		this.errorMsg = errorMsg;
		this.errCode = errCode;
		setErrCodeIsSet(true);
	}

	/**
	 * Copies the presence bits first and then the fields. String references are shared, which is
	 * harmless because String is immutable, and the primitives are copied whatever their bits say.
	 */
	public ResponseInfo(ResponseInfo other) {
		this.__isset_bit_vector.clear();
		this.__isset_bit_vector.or(other.__isset_bit_vector);
		if (other.isSetResult()) {
			this.result = other.result;
		}
		this.failed = other.failed;
		if (other.isSetErrorMsg()) {
			this.errorMsg = other.errorMsg;
		}
		this.errCode = other.errCode;
	}

	public ResponseInfo deepCopy() {
		return new ResponseInfo(this);
	}

	/**
	 * Resets every field to its default and clears both presence bits, leaving the struct as a
	 * fresh no-argument instance would be.
	 */
	public void clear() {
		this.result = null;
		setFailedIsSet(false);
		this.failed = false;
		this.errorMsg = null;
		setErrCodeIsSet(false);
		this.errCode = 0;
	}

	public String getResult() {
		return this.result;
	}

	public ResponseInfo setResult(String result) {
		this.result = result;
		return this;
	}

	public void unsetResult() {
		this.result = null;
	}

	public boolean isSetResult() {
		return this.result != null;
	}

	/**
	 * Passing true does nothing, because a string field's presence is defined purely by being
	 * non-null.
	 */
	public void setResultIsSet(boolean value) {
		if (!value)
			this.result = null;
	}

	public boolean isFailed() {
		return this.failed;
	}

	public ResponseInfo setFailed(boolean failed) {
		this.failed = failed;
		setFailedIsSet(true);
		return this;
	}

	/**
	 * Clears only the presence bit. The old value of failed stays, and write and equals still use
	 * it.
	 */
	public void unsetFailed() {
		this.__isset_bit_vector.clear(0);
	}

	public boolean isSetFailed() {
		return this.__isset_bit_vector.get(0);
	}

	public void setFailedIsSet(boolean value) {
		this.__isset_bit_vector.set(0, value);
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	public ResponseInfo setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
		return this;
	}

	public void unsetErrorMsg() {
		this.errorMsg = null;
	}

	public boolean isSetErrorMsg() {
		return this.errorMsg != null;
	}

	public void setErrorMsgIsSet(boolean value) {
		if (!value)
			this.errorMsg = null;
	}

	public int getErrCode() {
		return this.errCode;
	}

	public ResponseInfo setErrCode(int errCode) {
		this.errCode = errCode;
		setErrCodeIsSet(true);
		return this;
	}

	public void unsetErrCode() {
		this.__isset_bit_vector.clear(1);
	}

	public boolean isSetErrCode() {
		return this.__isset_bit_vector.get(1);
	}

	public void setErrCodeIsSet(boolean value) {
		this.__isset_bit_vector.set(1, value);
	}

	/**
	 * A null value unsets the field. Any other value must be the boxed type of that field,
	 * otherwise the cast throws ClassCastException.
	 */
	public void setFieldValue(_Fields field, Object value) {
		switch (field) {
		case RESULT:
			if (value == null)
				unsetResult();
			else {
				setResult((String) value);
			}
			break;
		case FAILED:
			if (value == null)
				unsetFailed();
			else {
				setFailed(((Boolean) value).booleanValue());
			}
			break;
		case ERROR_MSG:
			if (value == null)
				unsetErrorMsg();
			else {
				setErrorMsg((String) value);
			}
			break;
		case ERR_CODE:
			if (value == null)
				unsetErrCode();
			else
				setErrCode(((Integer) value).intValue());
			break;
		}
	}

	/**
	 * Primitives come back boxed whether or not their presence bit is set.
	 */
	public Object getFieldValue(_Fields field) {
		switch (field) {
		case RESULT:
			return getResult();
		case FAILED:
			return Boolean.valueOf(isFailed());
		case ERROR_MSG:
			return getErrorMsg();
		case ERR_CODE:
			return Integer.valueOf(getErrCode());
		}
		throw new IllegalStateException();
	}

	/**
	 * A null field is rejected with IllegalArgumentException before the switch is reached.
	 */
	public boolean isSet(_Fields field) {
		if (field == null) {
			throw new IllegalArgumentException();
		}
		switch (field) {
		case RESULT:
			return isSetResult();
		case FAILED:
			return isSetFailed();
		case ERROR_MSG:
			return isSetErrorMsg();
		case ERR_CODE:
			return isSetErrCode();
		}
		throw new IllegalStateException();
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if ((that instanceof ResponseInfo)) {
			return equals((ResponseInfo) that);
		}
		return false;
	}

	/**
	 * Each string must be either absent on both sides, or present on both sides and equal. Failed
	 * and errCode are always compared by value because their presence flags are fixed at true, so
	 * presence bits never affect equality: two instances with failed=false, only one of which has
	 * its bit set, are equal.
	 */
	public boolean equals(ResponseInfo that) {
		if (that == null) {
			return false;
		}
		boolean this_present_result = isSetResult();
		boolean that_present_result = that.isSetResult();
		if ((this_present_result) || (that_present_result)) {
			if ((!this_present_result) || (!that_present_result))
				return false;
			if (!this.result.equals(that.result)) {
				return false;
			}
		}
		boolean this_present_failed = true;
		boolean that_present_failed = true;
		if ((this_present_failed) || (that_present_failed)) {
			if ((!this_present_failed) || (!that_present_failed))
				return false;
			if (this.failed != that.failed) {
				return false;
			}
		}
		boolean this_present_errorMsg = isSetErrorMsg();
		boolean that_present_errorMsg = that.isSetErrorMsg();
		if ((this_present_errorMsg) || (that_present_errorMsg)) {
			if ((!this_present_errorMsg) || (!that_present_errorMsg))
				return false;
			if (!this.errorMsg.equals(that.errorMsg)) {
				return false;
			}
		}
		boolean this_present_errCode = true;
		boolean that_present_errCode = true;
		if ((this_present_errCode) || (that_present_errCode)) {
			if ((!this_present_errCode) || (!that_present_errCode))
				return false;
			if (this.errCode != that.errCode) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the same value for every instance, so equal objects always share a hash code.
	 */
	public int hashCode() {
		return 0;
	}

	/**
	 * Compares field by field in id order: first by whether each side has the field set, where
	 * unset sorts before set because false is less than true, then by value, and the first
	 * difference decides. For example, a null result against "a" gives -1. Unlike equals, this
	 * method counts the presence bits of failed and errCode.
	 */
	public int compareTo(ResponseInfo other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;
		ResponseInfo typedOther = (ResponseInfo) other;

		lastComparison = Boolean.valueOf(isSetResult()).compareTo(
				Boolean.valueOf(typedOther.isSetResult()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetResult()) {
			lastComparison = TBaseHelper.compareTo(this.result,
					typedOther.result);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetFailed()).compareTo(
				Boolean.valueOf(typedOther.isSetFailed()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetFailed()) {
			lastComparison = TBaseHelper.compareTo(this.failed,
					typedOther.failed);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetErrorMsg()).compareTo(
				Boolean.valueOf(typedOther.isSetErrorMsg()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetErrorMsg()) {
			lastComparison = TBaseHelper.compareTo(this.errorMsg,
					typedOther.errorMsg);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetErrCode()).compareTo(
				Boolean.valueOf(typedOther.isSetErrCode()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetErrCode()) {
			lastComparison = TBaseHelper.compareTo(this.errCode,
					typedOther.errCode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	public _Fields fieldForId(int fieldId) {
		return _Fields.findByThriftId(fieldId);
	}

	/**
	 * Reads fields until a STOP field (type 0) arrives. Known ids that carry the expected type are
	 * stored and set their presence bit, while unknown ids or mismatched types are skipped without
	 * error. Nothing is cleared first, so fields absent from the input keep their current values.
	 */
	public void read(TProtocol iprot) throws TException {
		iprot.readStructBegin();
		while (true) {
			TField field = iprot.readFieldBegin();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
			case 1:
				if (field.type == 11) {
					this.result = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 2:
				if (field.type == 2) {
					this.failed = iprot.readBool();
					setFailedIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 3:
				if (field.type == 11) {
					this.errorMsg = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 4:
				if (field.type == 8) {
					this.errCode = iprot.readI32();
					setErrCodeIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			default:
				TProtocolUtil.skip(iprot, field.type);
			}

			iprot.readFieldEnd();
		}
		iprot.readStructEnd();

		validate();
	}

	/**
	 * Null strings are left out of the output, while failed and errCode are written every time,
	 * whatever their presence bits say.
	 */
	public void write(TProtocol oprot) throws TException {
		validate();

		oprot.writeStructBegin(STRUCT_DESC);
		if (this.result != null) {
			oprot.writeFieldBegin(RESULT_FIELD_DESC);
			oprot.writeString(this.result);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldBegin(FAILED_FIELD_DESC);
		oprot.writeBool(this.failed);
		oprot.writeFieldEnd();
		if (this.errorMsg != null) {
			oprot.writeFieldBegin(ERROR_MSG_FIELD_DESC);
			oprot.writeString(this.errorMsg);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldBegin(ERR_CODE_FIELD_DESC);
		oprot.writeI32(this.errCode);
		oprot.writeFieldEnd();
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	/**
	 * Because first is set to false before each separator check, every field after result is
	 * preceded by a comma.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder("ResponseInfo(");
		boolean first = true;

		sb.append("result:");
		if (this.result == null)
			sb.append("null");
		else {
			sb.append(this.result);
		}
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("failed:");
		sb.append(this.failed);
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("errorMsg:");
		if (this.errorMsg == null)
			sb.append("null");
		else {
			sb.append(this.errorMsg);
		}
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("errCode:");
		sb.append(this.errCode);
		first = false;
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Checks nothing, yet read still calls it after parsing and write calls it before writing.
	 */
	public void validate() throws TException {
	}

	/**
	 * Serializes through Thrift's compact protocol. A TException is rethrown as an IOException
	 * that keeps only its message.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new IOException(te.getMessage());
		}
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		try {
			// Field initializers do not run during deserialization, so the BitSet is created here
			// before read sets bits. A size of 1 is only an initial capacity, and the set grows to
			// hold bit 1.
			this.__isset_bit_vector = new BitSet(1);
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException(te.getMessage());
		}
	}

	static {
		// Registers per-field metadata with Thrift. Requirement type 3 is DEFAULT in
		// TFieldRequirementType, and the value type codes match the field descriptors above.
		Map tmpMap = new EnumMap(_Fields.class);
		tmpMap.put(_Fields.RESULT, new FieldMetaData("result", (byte) 3,
				new FieldValueMetaData((byte) 11)));

		tmpMap.put(_Fields.FAILED, new FieldMetaData("failed", (byte) 3,
				new FieldValueMetaData((byte) 2)));

		tmpMap.put(_Fields.ERROR_MSG, new FieldMetaData("errorMsg", (byte) 3,
				new FieldValueMetaData((byte) 11)));

		tmpMap.put(_Fields.ERR_CODE, new FieldMetaData("errCode", (byte) 3,
				new FieldValueMetaData((byte) 8)));

		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(ResponseInfo.class, metaDataMap);
	}

	/**
	 * Maps each Thrift field id and name to an enum constant, which the generic accessors switch
	 * on.
	 */
	public static enum _Fields
			implements
				TFieldIdEnum {
		RESULT((short) 1, "result"), FAILED((short) 2, "failed"), ERROR_MSG(
				(short) 3, "errorMsg"), ERR_CODE((short) 4, "errCode");

		/**
		 * Filled by the static block below, which can only run after the enum constants exist.
		 */
		private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();
		private final short _thriftId;
		private final String _fieldName;

		/**
		 * Ids outside 1 to 4 give null, and findByThriftIdOrThrow turns that null into an
		 * IllegalArgumentException.
		 */
		public static _Fields findByThriftId(int fieldId) {
			switch (fieldId) {
				case 1 :
					return RESULT;
				case 2 :
					return FAILED;
				case 3 :
					return ERROR_MSG;
				case 4 :
					return ERR_CODE;
				default :
					return null;
			}
		}

		public static _Fields findByThriftIdOrThrow(int fieldId) {
			_Fields fields = findByThriftId(fieldId);
			if (fields == null)
				throw new IllegalArgumentException("Field " + fieldId
						+ " doesn't exist!");
			return fields;
		}

		/**
		 * Looks up by the Thrift field name, so ERROR_MSG is found by "errorMsg". An unknown name
		 * gives null.
		 */
		public static _Fields findByName(String name) {
			return (_Fields) byName.get(name);
		}

		static {
			for (_Fields field : EnumSet.allOf(_Fields.class))
				byName.put(field.getFieldName(), field);
		}

		private _Fields(short thriftId, String fieldName) {
			this._thriftId = thriftId;
			this._fieldName = fieldName;
		}

		public short getThriftFieldId() {
			return this._thriftId;
		}

		public String getFieldName() {
			return this._fieldName;
		}
	}
}
