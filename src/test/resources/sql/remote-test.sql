-- RMI remoting tests: what the exported echo service inserts
CREATE TABLE IF NOT EXISTS remote_echo (
    content VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;
