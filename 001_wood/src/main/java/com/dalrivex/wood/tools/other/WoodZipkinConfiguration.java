/*
 * Defines a Spring Tracing bean that reports spans to a Zipkin server over HTTP. Its settings come
 * from a WoodZipkinProperties bean fetched once from the application context and kept in a static
 * field. When that bean lookup returns null, the Tracing bean is null.
 */
package com.dalrivex.wood.tools.other;

import brave.Tracing;
import brave.propagation.B3Propagation;
import brave.propagation.ExtraFieldPropagation;
import brave.sampler.Sampler;

import com.dalrivex.wood.common.system.AllApplicationContextHolder;
import com.dalrivex.wood.config.other.WoodZipkinProperties;

import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import zipkin2.reporter.AsyncReporter;
import zipkin2.reporter.Sender;
import zipkin2.reporter.okhttp3.OkHttpSender;

/**
 * 生成Tracer的配置类
 * @desc zipkin配置类
 */
@Configuration
public class WoodZipkinConfiguration {
    /**
     * Filled on the first call to getWoodZipkinProperties and shared by all instances afterward.
     */
    private static WoodZipkinProperties properties = null;

    private static WoodZipkinProperties getWoodZipkinProperties() {
        if(properties == null) {
            properties = AllApplicationContextHolder.getBean(WoodZipkinProperties.class);
        }
        return properties;
    }

    @Bean
    public Tracing tracing() {
        Tracing tracing = null;
        if(getWoodZipkinProperties() != null) {
            // Reads the static field directly; this is sound only because the getter call in the
            // condition has just filled it.
            Sender sender = OkHttpSender.create(properties.getUrl());
            // Spans are queued and sent in the background. Both timeouts come from the properties
            // in milliseconds: connectTimeout sets how long closing waits for pending spans, and
            // readTimeout sets how long a message may wait in the queue.
            AsyncReporter reporter = AsyncReporter.builder(sender)
            // 设置在关闭之前发送正在传送的信息的超时时间
                    .closeTimeout(properties.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    // 设置异步通知reporter等待消息的队列的超时时间
                    .messageTimeout(properties.getReadTimeout(), TimeUnit.MILLISECONDS).build();
            // B3 headers are propagated together with the extra field "shiliew". Every trace is
            // sampled.
            tracing = Tracing.newBuilder().localServiceName(properties.getServiceName())
                    .propagationFactory(ExtraFieldPropagation.newFactory(B3Propagation.FACTORY, "shiliew"))
                    .sampler(Sampler.ALWAYS_SAMPLE).spanReporter(reporter).build();
        }
        return tracing;
    }
}
