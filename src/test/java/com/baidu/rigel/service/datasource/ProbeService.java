package com.baidu.rigel.service.datasource;

/** A service of the tests, proxied by the program's *Service chain. */
public interface ProbeService {

    long getConnectionId();

    long connectionId();

    Long save(String content, boolean fail);

    void update(Long id, String content);

    int pause(long millis) throws InterruptedException;
}
