package com.sun.mail.imap;

import com.sun.mail.iap.Literal;
import com.sun.mail.util.CRLFOutputStream;

import java.io.IOException;
import java.io.OutputStream;

import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * A Literal covering a message.
 */

class MessageLiteral implements Literal {
	
	private Message msg;
	private int msgSize = -1;
	private byte[] buf;

	public MessageLiteral(Message message,
			int max) throws MessagingException, IOException {
	    this.msg = message;

		LengthCounter counter = new LengthCounter(max);
		// The size is measured on the CRLF-converted output, so it matches what writeTo sends.
		OutputStream os = new CRLFOutputStream(counter);
		message.writeTo(os);
		os.flush();
		msgSize = counter.getSize();
		buf = counter.getBytes();
	}

	@Override
	public int size() {
		return msgSize;
	}

	@Override
	public void writeTo(OutputStream os) throws IOException {
		try {
			// Sends the first msgSize buffered bytes when buf is set. Otherwise it serializes the message
			// again through the same CRLF conversion.
			if (buf != null)
				os.write(buf, 0, msgSize);
			else {
				os = new CRLFOutputStream(os);
				msg.writeTo(os);
			}
		} catch (MessagingException mex) {
			// pass it along
			throw new IOException(
				"MessagingException while appending message: " + mex);
		}
	}
}
