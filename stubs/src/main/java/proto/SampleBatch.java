/* Stand-in for the protocol-buffer message that the Obleno ad SDK's shake detector streams to its
 * server; the SDK's .proto is not served. The encoding is this stand-in's own. */
package proto;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SampleBatch {

    public static class SensorSample {
        float x;
        float y;
        float z;
        int accuracy;
        long timestamp;
        boolean background;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private final SensorSample sample = new SensorSample();

            public Builder setX(float x) { sample.x = x; return this; }

            public Builder setY(float y) { sample.y = y; return this; }

            public Builder setZ(float z) { sample.z = z; return this; }

            public Builder setAccuracy(int accuracy) { sample.accuracy = accuracy; return this; }

            public Builder setTimestamp(long timestamp) { sample.timestamp = timestamp; return this; }

            public Builder setBackground(boolean background) { sample.background = background; return this; }

            public SensorSample build() {
                // Returns the builder's own sample rather than a copy, so setter calls made on the
                // builder after build() change the sample already built, unlike protobuf, whose
                // built messages are immutable.
                return sample;
            }
        }
    }

    public static class SampleBatchBuilder {
        private final List<SensorSample> samples = new ArrayList<>();

        public SampleBatchBuilder addSample(SensorSample sample) {
            samples.add(sample);
            return this;
        }

        public SampleBatchBuilder clear() {
            samples.clear();
            return this;
        }

        public SampleBatch build() {
            return new SampleBatch(new ArrayList<>(samples));
        }
    }

    private final List<SensorSample> samples;

    private SampleBatch(List<SensorSample> samples) {
        this.samples = samples;
    }

    public static SampleBatchBuilder newBuilder() {
        return new SampleBatchBuilder();
    }

    /** Count, then per sample x, y, z, accuracy, timestamp and background, big-endian. */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(samples.size());
            for (SensorSample s : samples) {
                out.writeFloat(s.x);
                out.writeFloat(s.y);
                out.writeFloat(s.z);
                out.writeInt(s.accuracy);
                out.writeLong(s.timestamp);
                out.writeBoolean(s.background);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return bytes.toByteArray();
    }
}
