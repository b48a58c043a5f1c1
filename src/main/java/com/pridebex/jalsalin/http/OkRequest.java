/*
 * Immutable description of one HTTP call, put together by the nested Builder. The Builder collects
 * headers, parameters, an optional raw body, a tag and a retry policy supplier. build() then
 * resolves defaults in a fixed order (headers, then parameters with platform-specific extras
 * appended, then the retry policy) and turns the result into an OkHttp Request. OkRequest keeps
 * both the finished Request and the pieces it was built from, and it gets its RetryPolicy from the
 * supplier when constructed. Only GET, POST, PUT and DELETE can be built; any other Method makes
 * build() throw.
 */
package com.pridebex.jalsalin.http;

import android.text.TextUtils;
import android.util.Pair;

import com.annimon.stream.function.Supplier;
import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.http.endpoint.EndPoint;
import com.pridebex.jalsalin.utils.Platform;
import com.jalsalin.util.ToStringBuilder;

import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A class wrap Request Headers HttpParameter
 */
public class OkRequest {

    private final String mUrl;
    private final Headers mHeader;
    private final Method mMethod;

    private final HttpParam mParameter;
    private final Request mRequest;
    private final RetryPolicy mRetryPolicy;

    private final PostBody mPostBody;
    private final boolean mEnableResponseHeader;

    /**
     * Expects a Builder that build() has completed. The retry supplier's get() runs here, once per
     * OkRequest, so all of OkHttpExecutor's retry attempts share this one policy object.
     */
    public OkRequest(Builder builder) {
        mUrl = builder.mUrl;
        mHeader = builder.mHeaders;
        mMethod = builder.mMethod;
        mParameter = builder.mParameter;
        mRequest = builder.mRequest;
        mRetryPolicy = builder.mRetryPolicy.get();
        mPostBody = builder.mPostBody;
        mEnableResponseHeader = builder.mEnableResponseHeader;
    }

    public Request request() {
        return mRequest;
    }

    public Headers headers() {
        return mHeader;
    }

    public Method method() {
        return mMethod;
    }

    public RetryPolicy retry() {
        return mRetryPolicy;
    }

    public PostBody postBody() {
        return mPostBody;
    }

    public String url() {
        return mUrl;
    }

    /**
     * When true, OkHttpExecutor posts the response headers plus a Status-Code pair before the
     * result.
     */
    public boolean enableResponseHeader() {
        return mEnableResponseHeader;
    }

    public HttpParam parameter() {
        return mParameter;
    }

    @Override
    public String toString() {

        return new ToStringBuilder(this)
                .field("mUrl", mUrl)
                .field("mMethod", mMethod)
                .field("mParameter", mParameter)
                .field("mRequest", mRequest)
                .field("mPostBody", mPostBody)
                .field("mRetry", mRetryPolicy)
                .field("mEnableResponseHeader", mEnableResponseHeader)
                .toString();
    }

    /**
     * Builder.build() accepts only GET, POST, PUT and DELETE.
     */
    public enum Method {GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, TRACE}

    /**
     * The final fields are fixed by the constructor. The rest are filled by the fluent setters or
     * by build() itself.
     */
    public static class Builder {
        private final String mUrl;
        private final Method mMethod;
        private final HttpParam.Builder mParamBuilder;
        private final Headers.Builder mHeaderBuilder;
        private final HeaderHelper mHelper;
        private final PlatformSpecificParamFactory mParamFactory;
        private final Platform mPlatform;

        private HttpParam mParameter;
        private Headers mHeaders;
        private Supplier<RetryPolicy> mRetryPolicy;
        private Request mRequest;
        private Object mTag;
        private PostBody mPostBody;
        private boolean mEnableResponseHeader;

        /**
         * Uses the running application's platform with a new HeaderHelper and
         * PlatformSpecificParamFactory. The five-argument constructor lets these collaborators be
         * supplied directly.
         */
        public Builder(Method method, String url) {
            this(method, url, new HeaderHelper(), ApplicationManager.instance().platform(),
                    new PlatformSpecificParamFactory());
        }

        public Builder(EndPoint endPoint) {
            this(endPoint.method(), endPoint.url());
        }

        public Builder(Method method, String url, HeaderHelper helper, Platform platform,
                       PlatformSpecificParamFactory paramFactory) {
            mMethod = method;
            mUrl = url;
            mParamBuilder = new HttpParam.Builder();
            mHeaderBuilder = new Headers.Builder();
            mHelper = helper;
            mPlatform = platform;
            mParamFactory = paramFactory;
        }

        public Builder postBody(String body) {
            mPostBody = new PostBody(body);
            return this;
        }

        public Builder postBody(String body, MediaType mediaType) {
            mPostBody = new PostBody(body, mediaType);
            return this;
        }

        /**
         * Headers set here replace everything added through addHeader and also skip the helper's
         * default headers.
         */
        public Builder headers(Headers headers) {
            mHeaders = headers;
            return this;
        }


        public Builder tag(Object tag) {
            mTag = tag;
            return this;
        }

        /**
         * A supplier is kept rather than a policy, so each built OkRequest gets its policy from
         * get() when it is constructed.
         */
        public Builder retryPolicy(Supplier<RetryPolicy> policy) {
            mRetryPolicy = policy;
            return this;
        }

        public Builder retry(int maxRetry) {
            mRetryPolicy = RetryPolicy.create(maxRetry);
            return this;
        }

        public Builder enableResponseHeader(boolean enable) {
            mEnableResponseHeader = enable;
            return this;
        }

        /**
         * Ignores a null or empty name or value. Unlike the other setters, it does not return the
         * Builder for chaining.
         */
        public void addHeader(String name, String value) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                mHeaderBuilder.add(name, value);
            }
        }

        public Builder addParam(String name, String value) {
            mParamBuilder.add(name, value);
            return this;
        }


        public Builder addParam(String name, long value) {
            mParamBuilder.add(name, value);
            return this;
        }


        public Builder addParam(String name, double value) {
            mParamBuilder.add(name, value);
            return this;
        }


        public Builder addParam(String name, boolean value) {
            mParamBuilder.add(name, value);
            return this;
        }

        /**
         * Zero counts as "not set": addParamNonZero("id", 0) adds nothing, while
         * addParamNonZero("id", 5) adds id=5.
         */
        public Builder addParamNonZero(String name, long value) {
            if (value != 0) {
                mParamBuilder.add(name, value);
            }
            return this;
        }

        /**
         * The order matters because buildRequest reads mHeaders and mParameter, so both must be
         * built first. Each further call to build() adds the platform parameters to the same
         * parameter builder again.
         */
        public OkRequest build() {
            buildHeaders();
            builderParameter();
            buildRetry();
            buildRequest();
            return new OkRequest(this);
        }

        private void builderParameter() {
            appendPlatformSpecificParametersIfAny();
            mParameter = mParamBuilder.build();
        }

        /**
         * Platform extras are added after the caller's own parameters.
         */
        private void appendPlatformSpecificParametersIfAny() {
            final List<Pair<String, String>> params = mParamFactory.create(mPlatform.current());
            if (params.size() > 0) {
                for (Pair<String, String> param : params) {
                    mParamBuilder.add(param);
                }
            }
        }

        private void buildRetry() {
            // Without a call to retryPolicy() or retry(), RetryPolicy.OKHTTP_DEFAULT is used.
            if (mRetryPolicy == null) {
                mRetryPolicy = RetryPolicy.OKHTTP_DEFAULT;
            }
        }

        private void buildHeaders() {
            // Defaults apply only when no header was added, so a single successful addHeader call
            // replaces the helper's default headers entirely.
            if (mHeaders == null) {
                mHeaders = mHeaderBuilder.build();
                if (mHeaders.size() == 0) {
                    mHeaders = mHelper.getDefaultHeader();
                }
            }
        }

        /**
         * HEAD, PATCH, OPTIONS and TRACE fall through to the else branch and throw
         * UnsupportedOperationException.
         */
        private void buildRequest() {
            if (mMethod == Method.GET) {
                mRequest = buildGet();
            } else if (mMethod == Method.POST) {
                mRequest = buildPost();
            } else if (mMethod == Method.PUT) {
                mRequest = buildPut();
            } else if (mMethod == Method.DELETE) {
                mRequest = buildDelete();
            } else {
                throw new UnsupportedOperationException(
                        "The method (" + mMethod + ") is unsupported");
            }
        }

        private Request buildGet() {
            final Request.Builder builder = new Request.Builder();
            // GET parameters go into the URL through HeaderHelper.formatUrl.
            builder.url(mHelper.formatUrl(mUrl, mParameter.parameters()));
            builder.headers(mHeaders);
            if (mTag != null) {
                builder.tag(mTag);
            }

            return builder.build();
        }

        private Request buildPost() {
            final Request.Builder builder = new Request.Builder();
            builder.url(mUrl).headers(mHeaders);
            if (mTag != null) {
                builder.tag(mTag);
            }
            final RequestBody body;
            // A raw body from postBody() takes precedence. Parameters are sent as a form only when
            // no raw body was set; otherwise they are not sent.
            if (mPostBody != null) {
                body = RequestBody.create(mPostBody.MediaType(), mPostBody.body());
            } else {
                body = mHelper.builderForm(mParameter.parameters()).build();
            }
            builder.post(body);

            return builder.build();
        }


        /**
         * Parameters are not attached to a DELETE; only the URL, headers and tag are set.
         */
        private Request buildDelete() {
            final Request.Builder builder = new Request.Builder();
            builder.url(mUrl).headers(mHeaders);
            if (mTag != null) {
                builder.tag(mTag);
            }
            builder.delete();
            return builder.build();
        }

        private Request buildPut() {
            final Request.Builder builder = new Request.Builder();
            builder.url(mUrl).headers(mHeaders);
            if (mTag != null) {
                builder.tag(mTag);
            }
            // PUT takes its body only from postBody(), so form parameters are not used.
            builder.put(RequestBody.create(mPostBody.MediaType(), mPostBody.body()));
            return builder.build();
        }

    }
}
