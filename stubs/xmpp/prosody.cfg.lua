-- The chat server for the app and its tests: Debian's prosody on 127.0.0.1:5222, service name
-- 127.0.0.1 (the host the app connects to and names), in-band registration, plain logins without
-- TLS as the app's Smack client makes them, and a multi-user chat component for the live room.
local dir = os.getenv("PROSODY_DIR") or "/tmp/kaishiservice-prosody"
data_path = dir
pidfile = dir .. "/prosody.pid"
log = { info = dir .. "/prosody.log", error = dir .. "/prosody.err" }
interfaces = { "127.0.0.1" }
modules_enabled = { "roster", "saslauth", "disco", "register", "ping" }
modules_disabled = { "posix", "s2s", "tls" }
authentication = "internal_plain"
allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost "127.0.0.1"

Component "conference.127.0.0.1" "muc"
